package cn.m15.app.sanbailiang;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Another user of the server, on another device: signs in with a password and posts calls
 * (send_message, pull_messages) as the wire format says.
 */
public final class Peer {
    public final String session;

    public Peer(String username, String password) throws Exception {
        session = call("login", null, new JSONObject().put("username", username).put("password", password))
                .getString("session");
    }

    public JSONObject call(String endpoint, JSONObject body) throws Exception {
        return call(endpoint, session, body);
    }

    private static JSONObject call(String endpoint, String session, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tsb.server") + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("X-Session", session == null ? String.valueOf(System.currentTimeMillis() / 1000) : session);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            bytes.write(b, 0, n);
        }
        in.close();
        JSONObject reply = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        if (reply.getInt("return") != 0) {
            throw new AssertionError(endpoint + ": " + reply);
        }
        return reply;
    }

    /** Sends a text message to the user of this id. */
    public void send(int toId, String content) throws Exception {
        call("send_message", new JSONObject().put("to_id", toId).put("content", content).put("type", 0));
    }
}
