/*
 * Stand-in server for the app (stubs/server): the server's state. Everything the app posts
 * (users, bindings, sessions, devices, items and images, favourites, follows, timeline events,
 * shares, reports, feedback, messages, tracking uploads, orders) lives in one JSON-shaped map, saved to
 * <store>/state.json (images to <store>/img/) when a store folder is given. The operator's data
 * file is read once and only read.
 */
package cn.m15.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /**
     * JSON in and out (Gson): objects read as maps, arrays as lists, numbers as Long or Double (long ids
     * keep their digits); written with nulls and without HTML escapes, a whole Double as a whole number.
     */
    static final Gson JSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double d, Type type, JsonSerializationContext context) {
                    return new JsonPrimitive(d == Math.rint(d) && Math.abs(d) < 1e15 ? (Number) d.longValue() : d);
                }
            }).create();

    final Map<String, Object> op;
    final Map<String, Object> st;
    final File dir;
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    boolean dirty;

    Store(File dataFile, File dir) throws IOException {
        this.dir = dir;
        op = dataFile == null ? new LinkedHashMap<String, Object>()
                : parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        File state = dir == null ? null : new File(dir, "state.json");
        if (state != null && state.isFile()) {
            st = parse(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8));
            File[] imgs = new File(dir, "img").listFiles();
            if (imgs != null) {
                for (File f : imgs) {
                    images.put(f.getName(), Files.readAllBytes(f.toPath()));
                }
            }
        } else {
            st = new LinkedHashMap<String, Object>();
            // Seed users and items of the data file become ordinary stored records.
            for (Map<String, Object> u : maps(op.get("users"))) {
                Map<String, Object> c = new LinkedHashMap<String, Object>(u);
                if (!c.containsKey("oauth")) {
                    c.put("oauth", new ArrayList<Object>());
                }
                list("users").add(c);
            }
            for (Map<String, Object> it : maps(op.get("items"))) {
                list("items").add(new LinkedHashMap<String, Object>(it));
            }
            dirty = true;
        }
    }

    // ---- generic helpers over JSON-shaped data ----

    /** A JSON object's text as a map. */
    static Map<String, Object> parse(String text) {
        return JSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String key) {
        Object l = st.get(key);
        if (!(l instanceof List)) {
            l = new ArrayList<Object>();
            st.put(key, l);
        }
        return (List<Object>) l;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        Object m = st.get(key);
        if (!(m instanceof Map)) {
            m = new LinkedHashMap<String, Object>();
            st.put(key, m);
        }
        return (Map<String, Object>) m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
        if (o instanceof List) {
            for (Object e : (List<Object>) o) {
                if (e instanceof Map) {
                    r.add((Map<String, Object>) e);
                }
            }
        }
        return r;
    }

    List<Map<String, Object>> maps(String key) {
        return maps(st.get(key));
    }

    List<Map<String, Object>> opMaps(String key) {
        return maps(op.get(key));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> opMap(String key) {
        Object m = op.get(key);
        return m instanceof Map ? (Map<String, Object>) m : new LinkedHashMap<String, Object>();
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    static long n(Map<String, Object> m, String k) {
        return (long) d(m, k, 0);
    }

    static double d(Map<String, Object> m, String k, double def) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        try {
            return Double.parseDouble(s(m, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    static boolean empty(String v) {
        return v == null || v.length() == 0 || "0".equals(v) || "null".equals(v);
    }

    long nextId(String counter, long first) {
        Map<String, Object> c = map("counters");
        long id = Math.max(first, n(c, counter));
        c.put(counter, id + 1);
        return id;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- users and sessions ----

    Map<String, Object> user(String id) {
        for (Map<String, Object> u : maps("users")) {
            if (s(u, "user_id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> sessionUser(String session) {
        if (session == null || session.length() == 0) {
            return null;
        }
        String uid = s(map("sessions"), session);
        return uid.length() == 0 ? null : user(uid);
    }

    /** The data file's version.taobao_token_ttl (seconds, default a day). */
    long taobaoTtl() {
        return (long) d(opMap("version"), "taobao_token_ttl", 86400);
    }

    /** A binding that exists and whose token is within taobaoTtl(). */
    boolean fresh(Map<String, Object> b) {
        return b != null && now() - n(b, "token_time") <= taobaoTtl();
    }

    static List<Map<String, Object>> bindings(Map<String, Object> u) {
        return maps(u.get("oauth"));
    }

    static Map<String, Object> binding(Map<String, Object> u, int type) {
        for (Map<String, Object> b : bindings(u)) {
            if (n(b, "oauth_type") == type) {
                return b;
            }
        }
        return null;
    }

    boolean follows(String from, String to) {
        for (Map<String, Object> f : maps("follows")) {
            if (s(f, "from").equals(from) && s(f, "to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    int countFollows(String key, String uid) {
        int c = 0;
        for (Map<String, Object> f : maps("follows")) {
            if (s(f, key).equals(uid)) {
                c++;
            }
        }
        return c;
    }

    // ---- items and images ----

    /** Operator (Taobao-side, flag 1) items followed by the stored items. */
    List<Map<String, Object>> allItems() {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> it : opMaps("taobao_items")) {
            if (!it.containsKey("flag")) {
                it.put("flag", 1L);
            }
            r.add(it);
        }
        r.addAll(maps("items"));
        return r;
    }

    Map<String, Object> item(String tsbId, String itemId) {
        for (Map<String, Object> it : allItems()) {
            if (names(it, tsbId, itemId)) {
                return it;
            }
        }
        return null;
    }

    /** A record (item, favourite) is named by its tsb_id, or when that is not given by its Taobao item_id. */
    static boolean names(Map<String, Object> m, String tsbId, String itemId) {
        return !empty(tsbId) ? s(m, "tsb_id").equals(tsbId) : !empty(itemId) && s(m, "item_id").equals(itemId);
    }

    String putImage(byte[] bytes) throws IOException {
        String id = String.valueOf(nextId("image", 1));
        images.put(id, bytes);
        if (dir != null) {
            File d = new File(dir, "img");
            d.mkdirs();
            Files.write(new File(d, id).toPath(), bytes);
        }
        dirty = true;
        return id;
    }

    void save() throws IOException {
        if (dirty && dir != null) {
            dir.mkdirs();
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), JSON.toJson(st).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        dirty = false;
    }
}
