/*
 * Stand-in server for the app (stubs/server): one API call as the endpoint code sees it: the
 * endpoint name, the merged parameters (JSON body or multipart text parts), the X-Session value,
 * uploaded files, and small typed accessors and the paging of lists by its current and size.
 */
package cn.m15.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {
    /** An error reply {"return": code[, "info": ...]}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    final String endpoint;
    final Map<String, Object> p;
    final String session;
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Store store;
    final String base;

    Call(String endpoint, Map<String, Object> p, String session, Store store, String base) {
        this.endpoint = endpoint;
        this.p = p == null ? new LinkedHashMap<String, Object>() : p;
        this.session = session == null ? "" : session.trim();
        this.store = store;
        this.base = base;
    }

    String s(String k) {
        return Store.s(p, k);
    }

    long l(String k) {
        return Store.n(p, k);
    }

    int i(String k) {
        return (int) Store.n(p, k);
    }

    double d(String k, double def) {
        return Store.d(p, k, def);
    }

    boolean has(String k) {
        return p.containsKey(k) && s(k).length() > 0;
    }

    /** The session user, or null when the session is empty or unknown. */
    Map<String, Object> user() {
        return store.sessionUser(session);
    }

    Map<String, Object> needUser() {
        Map<String, Object> u = user();
        if (u == null) {
            throw new Fail(1301, "unauthenticated");
        }
        return u;
    }

    String viewerId() {
        Map<String, Object> u = user();
        return u == null ? "" : Store.s(u, "user_id");
    }

    /** Page `current` (0-based) of size `size` (default 10) of the list. */
    <T> List<T> page(List<T> all) {
        int size = i("size") > 0 ? i("size") : 10;
        int from = Math.max(0, i("current")) * size;
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** Makes a server-relative URL ("/media/...") absolute on this server. */
    String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url == null ? "" : url;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Store.obj(kv);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("return", 0);
        r.putAll(m);
        return r;
    }
}
