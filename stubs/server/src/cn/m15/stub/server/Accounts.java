/*
 * Stand-in server for the app (stubs/server): accounts, OAuth bindings, password login and sessions, follows and
 * friends, the Weibo-side friend lists, the timeline, private messages, and Taobao's token refresh
 * and login page.
 */
package cn.m15.stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static cn.m15.stub.server.Store.empty;
import static cn.m15.stub.server.Store.n;
import static cn.m15.stub.server.Store.obj;
import static cn.m15.stub.server.Store.s;

final class Accounts {
    private Accounts() {
    }

    static Map<String, Object> call(Call c) {
        Store st = c.store;
        String e = c.endpoint;
        if ("oauth_login".equals(e)) {
            return login(c);
        } else if ("login".equals(e)) {
            return passwordLogin(c);
        } else if ("oauth_update".equals(e)) {
            Map<String, Object> u = c.needUser();
            int type = c.i("oauth_type");
            String uid = c.has("open_id") ? c.s("open_id") : c.s("oauth_uid");
            boolean unbind = type == 32 ? c.s("screenname").length() == 0 : uid.length() == 0;
            if (unbind) {
                Map<String, Object> b = Store.binding(u, type);
                if (b != null) {
                    ((List<?>) u.get("oauth")).remove(b);
                }
                if (type == 1) {
                    u.put("bind_sina", 0);
                } else if (type == 32) {
                    u.put("bind_taobao", 0);
                }
            } else {
                bind(c, u, type, uid);
            }
            st.dirty = true;
            return Call.ok("oauth_type", type);
        } else if ("logout".equals(e)) {
            st.map("sessions").remove(c.session);
            st.dirty = true;
            return Call.ok();
        } else if ("user_query".equals(e)) {
            Map<String, Object> u = st.user(c.s("user_id"));
            if (u == null) {
                throw new Call.Fail(1717, "no such user");
            }
            return profile(c, u, false);
        } else if ("check_taobao_realname".equals(e)) {
            Map<String, Object> b = Store.binding(c.needUser(), 32);
            if (b == null) {
                return Call.ok("is_realname", 0);
            }
            if (!s(b, "taobao_session").equals(c.s("taobao_session")) || !st.fresh(b)) {
                throw new Call.Fail(1300, "taobao token invalid");
            }
            return Call.ok("is_realname", 1);
        } else if ("profile".equals(e)) {
            Map<String, Object> u = c.needUser();
            if (!c.s("phone").matches("(1\\d{10})?") || !c.s("email").matches("([^@\\s]+@[^@\\s]+\\.[^@\\s]+)?")) {
                throw new Call.Fail(1722, "invalid phone or email");
            }
            u.put("email", c.s("email"));
            u.put("phone", c.s("phone"));
            u.put("bind_email", c.s("email").length() > 0 ? 1 : 0);
            u.put("bind_phone", c.s("phone").length() > 0 ? 1 : 0);
            st.dirty = true;
            return Call.ok();
        } else if ("follow".equals(e) || "unfollow".equals(e)) {
            String me = s(c.needUser(), "user_id");
            String to = c.s("uid");
            if (st.user(to) == null) {
                throw new Call.Fail(1717, "no such user");
            }
            if ("follow".equals(e) && !st.follows(me, to) && !me.equals(to)) {
                st.list("follows").add(obj("from", me, "to", to, "time", Store.now()));
            } else if ("unfollow".equals(e)) {
                for (Map<String, Object> f : st.maps("follows")) {
                    if (s(f, "from").equals(me) && s(f, "to").equals(to)) {
                        st.list("follows").remove(f);
                    }
                }
            }
            st.dirty = true;
            return Call.ok();
        } else if ("friends".equals(e) || "followers".equals(e)) {
            String uid = c.has("user_id") ? c.s("user_id") : c.viewerId();
            boolean friends = "friends".equals(e);
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> edges = st.maps("follows");
            Collections.reverse(edges);
            for (Map<String, Object> f : edges) {
                if (s(f, friends ? "from" : "to").equals(uid)) {
                    Map<String, Object> u = st.user(s(f, friends ? "to" : "from"));
                    if (u != null) {
                        users.add(brief(c, u));
                    }
                }
            }
            return Call.ok("current", c.i("current"), e + "_count", users.size(), e, c.page(users));
        } else if ("search_friend".equals(e) || "search_weibo_friend".equals(e)) {
            Map<String, Object> me = c.needUser();
            List<String> weibo = new ArrayList<String>();
            for (Map<String, Object> w : st.opMaps("weibo_accounts")) {
                weibo.add(s(w, "id"));
            }
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            String kw = c.s("keyword").toLowerCase();
            for (Map<String, Object> u : st.maps("users")) {
                if (u == me) {
                    continue;
                }
                if ("search_friend".equals(e) ? s(u, "username").toLowerCase().contains(kw)
                        : weibo.contains(s(u, "weibo_uid"))) {
                    users.add(brief(c, u));
                }
            }
            return Call.ok("current", c.i("current"), "count", users.size(), "friend_list", c.page(users));
        } else if ("weibo_friends".equals(e)) {
            c.needUser();
            List<Map<String, Object>> all = st.opMaps("weibo_accounts");
            int from = Math.max(0, c.i("cursor"));
            int count = c.i("count") > 0 ? c.i("count") : 20;
            List<Object> out = new ArrayList<Object>();
            for (int k = from; k < all.size() && k < from + count; k++) {
                Map<String, Object> w = all.get(k);
                out.add(obj("id", s(w, "id"), "screen_name", s(w, "screen_name"),
                        "profile_image_url", c.abs(s(w, "profile_image_url"))));
            }
            return Call.ok("friend_list", out, "next_cursor", from + count < all.size() ? from + count : 0);
        } else if ("weibo_at_users".equals(e)) {
            c.needUser();
            List<Object> out = new ArrayList<Object>();
            int count = c.i("count") > 0 ? c.i("count") : 20;
            for (Map<String, Object> w : st.opMaps("weibo_accounts")) {
                if (out.size() < count && s(w, "screen_name").contains(c.s("keyword"))) {
                    out.add(obj("uid", s(w, "id"), "nickname", s(w, "screen_name")));
                }
            }
            return Call.ok("user_list", out);
        } else if ("friends_timeline".equals(e)) {
            List<Map<String, Object>> ev = timeline(c, c.has("user_id") ? c.s("user_id") : null, 0);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : c.page(ev)) {
                Map<String, Object> u = st.user(s(t, "user_id"));
                Map<String, Object> r = obj("user_id", s(t, "user_id"), "username", s(u, "username"),
                        "avatar", c.abs(s(u, "avatar")), "verified", n(u, "verified"), "verify_type", n(u, "verify_type"),
                        "action", n(t, "action"), "item_id", s(t, "item_id"), "title", s(t, "title"),
                        "seller_type", n(u, "seller_type"), "pic_url", c.abs(s(t, "pic_url")),
                        "date", s(t, "date"), "weibo_uid", s(u, "weibo_uid"), "tsb_id", s(t, "tsb_id"),
                        "seller_id", s(u, "seller_id"), "flag", n(t, "flag"));
                out.add(r);
            }
            return Call.ok("current", c.i("current"), "count", ev.size(), "timeline", out);
        } else if ("send_message".equals(e)) {
            Map<String, Object> me = c.needUser();
            if (st.user(c.s("to_id")) == null) {
                throw new Call.Fail(1717, "no such user");
            }
            if (c.s("content").length() == 0 && empty(c.s("item_id")) && empty(c.s("tsb_id"))) {
                throw new Call.Fail(1003, "empty message");
            }
            long now = Store.now();
            st.list("messages").add(obj("msg_id", st.nextId("message", 1), "from_id", n(me, "user_id"),
                    "to_id", c.l("to_id"), "content", c.s("content"), "type", c.l("type"), "date", now,
                    "item_id", c.s("item_id"), "tsb_id", c.s("tsb_id"), "flag", c.l("flag"), "title", c.s("title"),
                    "price", c.s("price"), "pic_url", c.s("pic_url"), "pulled", false));
            st.dirty = true;
            return Call.ok("date", now);
        } else if ("pull_messages".equals(e)) {
            Map<String, Object> me = c.needUser();
            String uid = s(me, "user_id");
            List<Object> out = new ArrayList<Object>();
            int unread = 0;
            for (Map<String, Object> m : st.maps("messages")) {
                if (!s(m, "to_id").equals(uid) || Boolean.TRUE.equals(m.get("pulled"))) {
                    continue;
                }
                unread++;
                if (c.has("from_id") && !s(m, "from_id").equals(c.s("from_id"))) {
                    continue;
                }
                m.put("pulled", true);
                Map<String, Object> from = st.user(s(m, "from_id"));
                Map<String, Object> r = obj("msg_id", n(m, "msg_id"), "from_id", n(m, "from_id"), "to_id", n(m, "to_id"),
                        "username", s(from, "username"), "avatar", c.abs(s(from, "avatar")));
                for (String k : new String[] {"content", "type", "date", "item_id", "tsb_id", "flag", "title", "price", "pic_url"}) {
                    r.put(k, m.get(k));
                }
                out.add(r);
            }
            int events = timeline(c, null, n(me, "last_pull")).size();
            me.put("last_pull", Store.now());
            st.dirty = true;
            return Call.ok("messages", out, "timeline_total", events, "message_total", unread);
        }
        return null;
    }

    private static Map<String, Object> login(Call c) {
        Store st = c.store;
        int type = c.i("oauth_type");
        String uid = c.has("open_id") ? c.s("open_id") : c.s("oauth_uid");
        if (uid.length() == 0) {
            throw new Call.Fail(1301, "no oauth uid");
        }
        Map<String, Object> user = null;
        for (Map<String, Object> u : st.maps("users")) {
            for (Map<String, Object> b : Store.bindings(u)) {
                if (n(b, "oauth_type") == type && s(b, "oauth_uid").equals(uid)) {
                    user = u;
                }
            }
            if (user == null && type == 1 && s(u, "weibo_uid").equals(uid)) {
                user = u;
            }
        }
        if (user == null) {
            String id = String.valueOf(st.nextId("user", 10001));
            user = obj("user_id", Long.valueOf(id), "username", c.s("screenname"), "avatar", "/media/avatar/" + id + ".jpg",
                    "email", "", "phone", "", "address", "", "nick_type", type, "seller_type", 0,
                    "verified", "true".equals(c.s("verified")) ? 1 : 0, "verify_type", c.l("verify_type"),
                    "v_desc", c.s("v_desc"), "weibo_uid", "", "seller_id", "", "taobao_name", "",
                    "bind_sina", 0, "bind_taobao", 0, "bind_phone", 0, "bind_email", 0,
                    "push_version", 0, "update_email", 0, "allow_push", 1, "oauth", new ArrayList<Object>());
            st.list("users").add(user);
        }
        bind(c, user, type, uid);
        return newSession(c, user);
    }

    /** login: the user of this username and password (a field of the data file's user). */
    private static Map<String, Object> passwordLogin(Call c) {
        String name = c.s("username");
        String password = c.s("password");
        if (name.length() == 0 || password.length() == 0) {
            throw new Call.Fail(1003, "missing username or password");
        }
        boolean known = false;
        for (Map<String, Object> u : c.store.maps("users")) {
            if (s(u, "username").equals(name)) {
                known = true;
                if (s(u, "password").length() > 0 && s(u, "password").equals(password)) {
                    return newSession(c, u);
                }
            }
        }
        throw known ? new Call.Fail(1300, "authentication_error") : new Call.Fail(1717, "no such user");
    }

    /** The profile of the user plus a new session token (oauth_login, login). */
    private static Map<String, Object> newSession(Call c, Map<String, Object> user) {
        String token = c.store.token();
        c.store.map("sessions").put(token, s(user, "user_id"));
        c.store.dirty = true;
        return profile(c, user, true, "session", token);
    }

    /** Adds or replaces the user's binding of this type from the call's keys. */
    private static void bind(Call c, Map<String, Object> u, int type, String uid) {
        Map<String, Object> b = Store.binding(u, type);
        if (b == null) {
            b = obj("oauth_type", type);
            ((List<Object>) u.get("oauth")).add(b);
        }
        for (String k : new String[] {"oauth_token", "oauth_token_secret", "screenname", "refresh_token", "taobao_session", "info"}) {
            if (c.p.containsKey(k)) {
                b.put(k, c.s(k));
            }
        }
        b.put("oauth_uid", uid);
        b.put("token_time", Store.now());
        if (c.has("avatar")) {
            u.put("avatar", c.s("avatar"));
        }
        if (c.has("v_desc")) {
            u.put("v_desc", c.s("v_desc"));
        }
        if (type == 1) {
            u.put("bind_sina", 1);
            u.put("weibo_uid", uid);
        } else if (type == 32) {
            u.put("bind_taobao", 1);
            u.put("seller_id", uid);
            u.put("taobao_name", c.s("screenname"));
        }
    }

    /** The whole profile (oauth_login, user_query); own=true adds the bindings. */
    private static Map<String, Object> profile(Call c, Map<String, Object> u, boolean own, Object... extra) {
        String id = s(u, "user_id");
        Map<String, Object> r = Call.ok("user_id", n(u, "user_id"));
        for (String k : new String[] {"seller_id", "weibo_uid", "username", "email", "phone", "address", "taobao_name", "v_desc"}) {
            r.put(k, s(u, k));
        }
        r.put("avatar", c.abs(s(u, "avatar")));
        for (String k : new String[] {"nick_type", "verified", "verify_type", "seller_type", "bind_sina", "bind_taobao",
                "bind_phone", "bind_email", "push_version", "update_email", "allow_push"}) {
            r.put(k, n(u, k));
        }
        r.put("followers_count", c.store.countFollows("to", id));
        r.put("friends_count", c.store.countFollows("from", id));
        r.put("is_friend", c.store.follows(c.viewerId(), id) ? 1 : 0);
        r.putAll(obj(extra));
        if (own) {
            List<Object> oauth = new ArrayList<Object>();
            for (Map<String, Object> b : Store.bindings(u)) {
                Map<String, Object> o = obj("oauth_type", n(b, "oauth_type"));
                for (String k : new String[] {"oauth_token", "oauth_token_secret", "oauth_uid", "screenname", "refresh_token",
                        "taobao_session", "info"}) {
                    o.put(k, s(b, k));
                }
                oauth.add(o);
            }
            r.put("oauth", oauth);
        }
        return r;
    }

    /** The short user entry of friend lists and search results. */
    static Map<String, Object> brief(Call c, Map<String, Object> u) {
        return obj("user_id", n(u, "user_id"), "seller_id", s(u, "seller_id"), "weibo_uid", s(u, "weibo_uid"),
                "username", s(u, "username"), "avatar", c.abs(s(u, "avatar")),
                "is_friend", c.store.follows(c.viewerId(), s(u, "user_id")) ? 1 : 0,
                "verified", n(u, "verified"), "verify_type", n(u, "verify_type"), "seller_type", n(u, "seller_type"));
    }

    /** Timeline events, newest first: of userId, or (null) of the users the caller follows. */
    private static List<Map<String, Object>> timeline(Call c, String userId, long since) {
        String me = userId == null ? s(c.needUser(), "user_id") : null;
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : c.store.maps("timeline")) {
            String who = s(t, "user_id");
            if ((userId != null ? who.equals(userId) : c.store.follows(me, who)) && n(t, "date") > since) {
                r.add(t);
            }
        }
        Collections.reverse(r);
        return r;
    }

    // ---- Taobao's side ----

    /** POST refresh_link: rotates the tokens of the binding (or login grant) holding refresh_token. */
    static Map<String, Object> taobaoRefresh(Store st, Map<String, Object> form) {
        String rt = s(form, "refresh_token");
        if (!"refresh_token".equals(s(form, "grant_type")) || rt.length() == 0) {
            return obj("error", "invalid_request");
        }
        Map<String, Object> grant = (Map<String, Object>) st.map("taobao_grants").get(rt);
        Map<String, Object> bound = null;
        for (Map<String, Object> u : st.maps("users")) {
            Map<String, Object> b = Store.binding(u, 32);
            if (b != null && s(b, "refresh_token").equals(rt)) {
                bound = b;
            }
        }
        if (grant == null && bound == null) {
            return obj("error", "invalid_grant");
        }
        String uid = bound != null ? s(bound, "oauth_uid") : s(grant, "taobao_user_id");
        String nick = bound != null ? s(bound, "screenname") : s(grant, "taobao_user_nick");
        Map<String, Object> g = grant(st, uid, nick);
        st.map("taobao_grants").remove(rt);
        if (bound != null) {
            bound.put("taobao_session", g.get("access_token"));
            bound.put("refresh_token", g.get("refresh_token"));
            bound.put("token_time", Store.now());
        }
        return g;
    }

    private static Map<String, Object> grant(Store st, String uid, String nick) {
        long ttl = st.taobaoTtl();
        Map<String, Object> g = obj("taobao_user_id", uid, "taobao_user_nick", nick, "access_token", st.token(),
                "refresh_token", st.token(), "mobile_token", st.token(), "expires_in", ttl, "re_expires_in", ttl * 30);
        st.map("taobao_grants").put(s(g, "refresh_token"), g);
        st.dirty = true;
        return g;
    }

    /**
     * GET login_link: a form for a Taobao name; sent with the name, a page whose link is the OAuth redirect the
     * app's WebView parses, its grant for that name. A name keeps the uid it got first (new ones from 3100001,
     * apart from the data file's sellers).
     */
    static String taobaoLoginPage(Store st, Map<String, Object> form) throws UnsupportedEncodingException {
        String nick = s(form, "nick");
        if (nick.length() == 0) {
            return "<html><head><meta charset=\"utf-8\"></head><body><form method=\"get\">"
                    + "<input name=\"nick\" placeholder=\"淘宝账号\"><input type=\"submit\" value=\"登录\"></form></body></html>";
        }
        Map<String, Object> uids = st.map("taobao_uids");
        if (!uids.containsKey(nick)) {
            uids.put(nick, String.valueOf(st.nextId("taobao_user", 3100001)));
        }
        Map<String, Object> g = grant(st, s(uids, nick), nick);
        String url = "https://oauth.taobao.com/oauth2?#taobao_user_id=" + s(g, "taobao_user_id")
                + "&taobao_user_nick=" + URLEncoder.encode(nick, "UTF-8")
                + "&access_token=" + s(g, "access_token") + "&refresh_token=" + s(g, "refresh_token")
                + "&mobile_token=" + s(g, "mobile_token");
        return "<html><head><meta charset=\"utf-8\"></head><body><a id=\"login\" href=\"" + url + "\">"
                + Content.html(nick) + "</a></body></html>";
    }
}
