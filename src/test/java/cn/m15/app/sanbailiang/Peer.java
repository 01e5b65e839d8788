package cn.m15.app.sanbailiang;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Another user of the server, on another device: signs in with a password and posts calls
 * (send_message, pull_messages) as the wire format says.
 */
public final class Peer {
    public final String session;

    public Peer(String username, String password) throws Exception {
        session = call("login", "", new JSONObject().put("username", username).put("password", password))
                .getString("session");
    }

    public JSONObject call(String endpoint, JSONObject body) throws Exception {
        return call(endpoint, session, body);
    }

    private static JSONObject call(String endpoint, String session, JSONObject body) throws Exception {
        JSONObject reply = post(endpoint, session, body.toString());
        if (reply.getInt("return") != 0) {
            throw new AssertionError(endpoint + ": " + reply);
        }
        return reply;
    }

    /** Any other client's call with this session ("" for none): the server's reply as it comes. */
    public static JSONObject post(String endpoint, String session, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("tsb.server") + endpoint).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        http.setRequestProperty("X-Session", session);
        http.getOutputStream().write(body.getBytes("UTF-8"));
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Sends a text message to the user of this id. */
    public void send(int toId, String content) throws Exception {
        call("send_message", new JSONObject().put("to_id", toId).put("content", content).put("type", 0));
    }
}
