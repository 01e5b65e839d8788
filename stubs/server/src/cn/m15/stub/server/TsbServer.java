/*
 * Stand-in for the app's own server (stubs/server): a small program on the JDK's HTTP server that
 * does the work of every endpoint the app calls (notes/server-api.md): it stores what is posted,
 * serves it back, filters and pages, and serves operator content from a JSON data file.
 *
 * Start: java cn.m15.stub.server.TsbServer [--port N] [--data FILE] [--store DIR]
 * Tests: TsbServer.start(0, dataFile) (port 0 = a free port), getPort(), stop().
 * Listens on 127.0.0.1 only.
 *
 * Wire format (shared with the app's api.HttpApi):
 * - JSON call: POST <base><endpoint>, base = http://127.0.0.1:<port>/ (the last path segment is
 *   the endpoint, so a base ending in /api/ works too). Body = the JSONObject in UTF-8.
 *   Header X-Session = the session slot (token from oauth_login, or nonce/device id).
 * - Multipart call (publish_item, update_item, upload_img, update_img): multipart/form-data with a
 *   text part named "json" holding the params JSONObject (single text parts per key are also
 *   accepted and merged) and the file part named by Pair.first ("major_img" or "image").
 * - Reply: HTTP 200, application/json; charset=utf-8, a JSON object with int "return" (0 = ok);
 *   404 for unknown endpoints and media.
 * - GET /media/...: uploaded images (/media/img/<id>) and operator media (/media/<key>/..., or a
 *   whole path the data file names, such as the guide pages), size suffixes like _160x160.jpg
 *   stripped. POST /taobao/token: Taobao token refresh (form).
 *   GET /taobao/login: Taobao login stand-in (a form for a Taobao name). /taobao/buy (version.purchase_link): purchase
 *   stand-in page. /sug?q=: suggestions. POST /ub/upload: tracking.
 *   GET /banner_promotion/index.php: the recommended apps page.
 */
package cn.m15.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class TsbServer implements HttpHandler {
    /** The one place the default port is fixed. */
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    final Store store;
    final String base;
    private final Map<String, byte[]> generated = new HashMap<String, byte[]>();

    private TsbServer(int port, File dataFile, File storeDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store(dataFile, storeDir);
        dataDir = dataFile == null ? new File(".") : dataFile.getAbsoluteFile().getParentFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public static TsbServer start(int port, File dataFile) throws IOException {
        return new TsbServer(port, dataFile, null);
    }

    public static TsbServer start(int port, File dataFile, File storeDir) throws IOException {
        return new TsbServer(port, dataFile, storeDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (store) {
            try {
                store.save();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        File data = null;
        File dir = null;
        for (int k = 0; k + 1 < args.length; k += 2) {
            if ("--port".equals(args[k])) {
                port = Integer.parseInt(args[k + 1]);
            } else if ("--data".equals(args[k])) {
                data = new File(args[k + 1]);
            } else if ("--store".equals(args[k])) {
                dir = new File(args[k + 1]);
            }
        }
        final TsbServer server = start(port, data, dir);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("TsbServer listening on " + server.base + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            ctype = ctype == null ? "" : ctype;
            Map<String, Object> reply;
            synchronized (store) {
                if (path.equals("/taobao/token")) {
                    reply = Accounts.taobaoRefresh(store, form(ex, body));
                    send(ex, reply.containsKey("error") ? 400 : 200, reply);
                } else if (path.equals("/taobao/login")) {
                    sendBytes(ex, 200, "text/html; charset=utf-8",
                            Accounts.taobaoLoginPage(store, form(ex, body)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/taobao/buy")) {
                    sendBytes(ex, 200, "text/html; charset=utf-8", Items.buyPage(store, form(ex, body)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/banner_promotion/index.php")) {
                    sendBytes(ex, 200, "text/html; charset=utf-8",
                            Content.recommendPage(new Call("", null, "", store, base)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/sug")) {
                    send(ex, 200, Items.suggest(store, Store.s(form(ex, body), "q")));
                } else if (path.equals("/ub/upload")) {
                    Call c = new Call("ub_upload", null, "", store, base);
                    multipart(c, ctype, body);
                    Map<String, Object> log = Store.obj("uuid", c.s("uuid"), "time", Store.now());
                    for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
                        log.put(f.getKey(), store.putImage(f.getValue()));
                    }
                    store.list("tracking_uploads").add(log);
                    send(ex, 200, Call.ok());
                } else if (!"POST".equals(ex.getRequestMethod())) {
                    sendBytes(ex, 405, "text/plain", new byte[0]);
                } else {
                    String endpoint = path.substring(path.lastIndexOf('/') + 1);
                    Call c = new Call(endpoint, null, ex.getRequestHeaders().getFirst("X-Session"), store, base);
                    if (ctype.startsWith("multipart/")) {
                        multipart(c, ctype, body);
                    } else if (body.length > 0) {
                        c.p.putAll(Store.parse(new String(body, StandardCharsets.UTF_8)));
                    }
                    try {
                        reply = Accounts.call(c);
                        if (reply == null) {
                            reply = Items.call(c);
                        }
                        if (reply == null) {
                            reply = Content.call(c);
                        }
                    } catch (Call.Fail f) {
                        reply = Store.obj("return", f.code, "info",
                                URLEncoder.encode(f.getMessage() == null ? "" : f.getMessage(), "UTF-8"));
                    }
                    if (reply == null) {
                        send(ex, 404, Store.obj("return", 404, "info", "unknown endpoint " + endpoint));
                    } else {
                        send(ex, 200, reply);
                    }
                }
                store.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendBytes(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int r;
        while ((r = in.read(buf)) > 0) {
            out.write(buf, 0, r);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", Store.JSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) {
            OutputStream o = ex.getResponseBody();
            o.write(b);
            o.close();
        }
    }

    /** The form fields of the query string and of a form-encoded body. */
    private static Map<String, Object> form(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Object> form = form(ex.getRequestURI().getRawQuery());
        form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        return form;
    }

    private static Map<String, Object> form(String raw) throws IOException {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** Splits a multipart/form-data body: "json" parts merge into the params, files go to files. */
    static void multipart(Call c, String ctype, byte[] body) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String b = ctype.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"")) {
            b = b.substring(1, b.length() - 1);
        }
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    if (data.length > 0) {
                        c.files.put(name, data);
                    }
                } else {
                    String text = new String(data, StandardCharsets.UTF_8);
                    if ("json".equals(name)) {
                        c.p.putAll(Store.parse(text));
                    } else {
                        c.p.put(name, text);
                    }
                }
            }
            pos = next + 2;
        }
    }

    /** A Content-Disposition attribute, quoted or not (the tracking upload sends name=uuid). */
    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=(\"([^\"]*)\"|([^;\\s]+))").matcher(head);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int k = Math.max(0, from); k <= h.length - n.length; k++) {
            for (int j = 0; j < n.length; j++) {
                if (h[k + j] != n[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    /** "5_160x160.jpg" -> "5", "abc_mini_2x.png" -> "abc". */
    static String stripSuffix(String name) {
        return name.replaceAll("(_mini)?(_2x)?(_\\d+x\\d+)?\\.(jpg|jpeg|png|gif)$", "");
    }

    private void media(HttpExchange ex, String rest) throws IOException {
        String[] seg = rest.split("/");
        byte[] b = null;
        synchronized (store) {
            if (seg.length >= 2 && "img".equals(seg[0])) {
                b = store.images.get(stripSuffix(seg[1]));
            } else {
                String key = stripSuffix(seg[0]);
                String v = Store.s(store.opMap("media"), rest);
                v = v.length() > 0 ? v : Store.s(store.opMap("media"), key);
                if (v.startsWith("#")) {
                    b = generated.get(v);
                    if (b == null) {
                        b = placeholder(v);
                        generated.put(v, b);
                    }
                } else if (v.length() > 0) {
                    File f = new File(v).isAbsolute() ? new File(v) : new File(dataDir, v);
                    b = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                }
            }
        }
        if (b == null) {
            sendBytes(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
        } else {
            boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            sendBytes(ex, 200, rest.endsWith(".html") ? "text/html; charset=utf-8" : png ? "image/png" : "image/jpeg", b);
        }
    }

    /** A solid-colour 64x64 PNG for operator images that the data file gives as "#RRGGBB". */
    private static byte[] placeholder(String colour) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
