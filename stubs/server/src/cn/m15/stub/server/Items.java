/*
 * Stand-in server for the app (stubs/server): items and their images (publish, update, delete,
 * detail), the search family (filter, sort, page, per-category counts), favourites, shares,
 * reports, timeline events, search suggestions and the purchase page.
 */
package cn.m15.stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static cn.m15.stub.server.Store.d;
import static cn.m15.stub.server.Store.empty;
import static cn.m15.stub.server.Store.maps;
import static cn.m15.stub.server.Store.n;
import static cn.m15.stub.server.Store.obj;
import static cn.m15.stub.server.Store.s;

final class Items {
    static final int ACTION_PUBLISH = 1;
    static final int ACTION_FAVORITE = 2;
    static final int ACTION_SHARE = 3;
    private static final String[] FIELDS = {"title", "desc", "price", "org_price", "cat_id", "stuff_status", "post_fee",
        "phone", "division_id", "gps", "zone_id", "template_id", "poi_id", "attribute", "item_type"};

    private Items() {
    }

    static Map<String, Object> call(Call c) throws IOException {
        Store st = c.store;
        String e = c.endpoint;
        if ("publish_item".equals(e)) {
            Map<String, Object> u = c.needUser();
            if (!c.has("title") || !c.has("price")) {
                throw new Call.Fail(1701, "title and price are required");
            }
            Map<String, Object> it = obj("tsb_id", String.valueOf(st.nextId("item", 100001)), "item_id", "",
                    "weibo_id", attribute(c.s("attribute"), "weibo_id"), "flag", 2, "user_id", n(u, "user_id"),
                    "seller_id", s(u, "seller_id"), "seller_nick", empty(s(u, "taobao_name")) ? s(u, "username") : s(u, "taobao_name"),
                    "volume", 0, "seller_credit_score", 0, "online", true, "created", Store.now(),
                    "images", new ArrayList<Object>());
            fill(c, it);
            taobaoSync(c, u, it);
            String photo = "";
            if (c.files.get("major_img") != null) {
                photo = addImage(c, it, c.files.get("major_img"), 0);
            }
            st.list("items").add(it);
            event(st, u, ACTION_PUBLISH, it);
            return Call.ok("item_id", s(it, "item_id"), "tsb_id", s(it, "tsb_id"), "photo_id", photo,
                    "photo_url", photo.length() == 0 ? "" : c.abs(imageUrl(photo)));
        } else if ("update_item".equals(e)) {
            Map<String, Object> u = c.needUser();
            Map<String, Object> it = own(c, u);
            fill(c, it);
            taobaoSync(c, u, it);
            // the app sends its first photo every time and changes pictures by id afterwards
            // (update_img, delete_img, upload_img): the file only stands in for a missing major
            if (c.files.get("major_img") != null && image(it, null, 0) == null) {
                addImage(c, it, c.files.get("major_img"), 0);
            }
            return Call.ok("item_id", s(it, "item_id"), "tsb_id", s(it, "tsb_id"), "modified_date", n(it, "modified"));
        } else if ("delete_item2".equals(e)) {
            Map<String, Object> u = c.needUser();
            Map<String, Object> it = own(c, u);
            if (n(it, "flag") == 0 && !st.fresh(Store.binding(u, 32))) {
                throw new Call.Fail(1300, "taobao token invalid");
            }
            st.list("items").remove(it);
            st.dirty = true;
            return Call.ok();
        } else if ("delete_weibo".equals(e)) {
            Map<String, Object> u = c.needUser();
            for (Map<String, Object> it : st.maps("items")) {
                if (n(it, "user_id") == n(u, "user_id") && c.has("weibo_id") && s(it, "weibo_id").equals(c.s("weibo_id"))) {
                    it.put("weibo_id", "");
                }
            }
            st.list("deleted_weibo").add(obj("user_id", n(u, "user_id"), "weibo_id", c.s("weibo_id"), "time", Store.now()));
            st.dirty = true;
            return Call.ok();
        } else if ("upload_img".equals(e) || "update_img".equals(e)) {
            Map<String, Object> it = own(c, c.needUser());
            byte[] file = c.files.get("image");
            if (file == null) {
                throw new Call.Fail(1718, "no image");
            }
            String id;
            if ("upload_img".equals(e)) {
                int pos = 0;
                for (Map<String, Object> im : maps(it.get("images"))) {
                    pos = (int) Math.max(pos, n(im, "position") + 1);
                }
                id = addImage(c, it, file, pos);
            } else {
                Map<String, Object> im = image(it, c.s("img_id"), -1);
                if (im == null) {
                    throw new Call.Fail(1718, "no such image");
                }
                // "flag" is the item's flag (as in delete_img), not a position: the image keeps its place
                id = replace(c, im, file);
                if (c.l("is_major") == 1) {
                    for (Map<String, Object> o : maps(it.get("images"))) {
                        if (o != im && n(o, "position") == 0) {
                            o.put("position", n(im, "position") == 0 ? 1 : n(im, "position"));
                        }
                    }
                    im.put("position", 0);
                }
            }
            return Call.ok("photo_id", id, "img_url", c.abs(imageUrl(id)));
        } else if ("delete_img".equals(e)) {
            Map<String, Object> it = own(c, c.needUser());
            Map<String, Object> im = image(it, c.has("img_id") ? c.s("img_id") : c.s("photo_id"), -1);
            if (im != null) {
                ((List<?>) it.get("images")).remove(im);
                st.dirty = true;
            }
            return Call.ok();
        } else if ("get_item".equals(e)) {
            return detail(c, find(c));
        } else if ("get_other_items".equals(e)) {
            Map<String, Object> it = st.item("", c.s("item_id"));
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> o : st.allItems()) {
                if (it != null && o != it && sameSeller(it, o)) {
                    out.add(obj("item_id", s(o, "item_id"), "price", s(o, "price"), "seller_credit_score",
                            n(o, "seller_credit_score"), "click_url", c.abs(s(o, "click_url")), "pic_url", c.abs(pic(o))));
                }
            }
            return Call.ok("items", out);
        } else if ("get_user_items3".equals(e)) {
            String uid = c.has("userid") ? c.s("userid") : c.viewerId();
            if (uid.length() == 0) {
                throw new Call.Fail(1301, "unauthenticated");
            }
            List<Map<String, Object>> tb = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> it : newest(st.maps("items"))) {
                if (s(it, "user_id").equals(uid)) {
                    (n(it, "flag") == 2 ? own : tb).add(it);
                }
            }
            return Call.ok("current", c.i("current"), "taobao_items", section(c, tb, null), "tsb_items", section(c, own, null));
        } else if ("favorites".equals(e)) {
            String uid = s(c.needUser(), "user_id");
            List<Map<String, Object>> favs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : st.maps("favorites")) {
                Map<String, Object> it = st.item(s(f, "tsb_id"), s(f, "item_id"));
                if (s(f, "user_id").equals(uid) && it != null) {
                    favs.add(0, it);
                }
            }
            return Call.ok("current", c.i("current"), "data", section(c, favs, null));
        } else if ("favorite_item".equals(e)) {
            return Call.ok("favorite", favorite(c, s(c.needUser(), "user_id")) != null ? 1 : 0);
        } else if ("create_favorite".equals(e)) {
            Map<String, Object> u = c.needUser();
            Map<String, Object> it = find(c);
            if (favorite(c, s(u, "user_id")) == null) {
                st.list("favorites").add(obj("user_id", n(u, "user_id"), "tsb_id", s(it, "tsb_id"), "item_id", s(it, "item_id"),
                        "seller_id", c.s("seller_id"), "flag", n(it, "flag"), "time", Store.now()));
                event(st, u, ACTION_FAVORITE, it);
            }
            return Call.ok();
        } else if ("destroy_favorite".equals(e)) {
            Map<String, Object> f = favorite(c, s(c.needUser(), "user_id"));
            if (f != null) {
                st.list("favorites").remove(f);
                st.dirty = true;
            }
            return Call.ok();
        } else if ("share_web".equals(e) || "report_cheater".equals(e)) {
            Map<String, Object> log = new LinkedHashMap<String, Object>(c.p);
            log.put("by", c.viewerId());
            log.put("time", Store.now());
            st.list("share_web".equals(e) ? "shares" : "reports").add(log);
            Map<String, Object> it = st.item(c.s("tsb_id"), c.s("item_id"));
            if ("share_web".equals(e) && c.user() != null && it != null) {
                event(st, c.user(), ACTION_SHARE, it);
            }
            st.dirty = true;
            return Call.ok();
        } else if ("search".equals(e) || "search_nearby".equals(e) || "get_taobao_items".equals(e)
                || "get_push_items".equals(e) || "get_zone_items".equals(e) || "get_topic_items".equals(e)) {
            return search(c);
        }
        return null;
    }

    // ---- item records ----

    private static void fill(Call c, Map<String, Object> it) {
        for (String k : FIELDS) {
            if (c.p.containsKey(k)) {
                it.put(k, c.s(k));
            }
        }
        if (c.p.containsKey("offlined")) {
            it.put("offline", c.l("offlined"));
        }
        if (c.p.containsKey("gps")) {
            it.put("position", c.s("gps"));
        }
        Map<String, Object> div = (Map<String, Object>) c.store.opMap("divisions").get(c.s("division_id"));
        if (div != null) {
            it.put("prov", s(div, "prov"));
            it.put("city", s(div, "city"));
            it.put("area", s(div, "area"));
        }
        it.put("modified", Store.now());
        c.store.dirty = true;
    }

    /** update_taobao=1 puts the item on the seller's Taobao shop: needs a fresh type-32 binding (else 1715). */
    private static void taobaoSync(Call c, Map<String, Object> u, Map<String, Object> it) {
        if (c.l("update_taobao") != 1 || n(it, "flag") == 0) {
            return;
        }
        if (!c.store.fresh(Store.binding(u, 32))) {
            throw new Call.Fail(1715, "taobao session expired");
        }
        it.put("flag", 0);
        it.put("item_id", String.valueOf(c.store.nextId("taobao_item", 30000000001L)));
    }

    private static Map<String, Object> find(Call c) {
        Map<String, Object> it = c.store.item(c.s("tsb_id"), c.s("item_id"));
        if (it == null) {
            throw new Call.Fail(1703, "item gone");
        }
        return it;
    }

    private static Map<String, Object> own(Call c, Map<String, Object> u) {
        Map<String, Object> it = find(c);
        if (n(it, "user_id") != n(u, "user_id") || !c.store.list("items").contains(it)) {
            throw new Call.Fail(1302, "not your item");
        }
        return it;
    }

    private static String attribute(String attr, String key) {
        for (String kv : attr.split(";")) {
            if (kv.startsWith(key + ":")) {
                return kv.substring(key.length() + 1);
            }
        }
        return "";
    }

    static String imageUrl(String id) {
        return "/media/img/" + id;
    }

    private static String addImage(Call c, Map<String, Object> it, byte[] bytes, long pos) throws IOException {
        String id = c.store.putImage(bytes);
        ((List<Object>) it.get("images")).add(obj("id", id, "position", pos));
        return id;
    }

    private static String replace(Call c, Map<String, Object> im, byte[] bytes) throws IOException {
        String id = c.store.putImage(bytes);
        im.put("id", id);
        return id;
    }

    /** The image with this id, or (id null) the one at this position. */
    private static Map<String, Object> image(Map<String, Object> it, String id, long pos) {
        for (Map<String, Object> im : maps(it.get("images"))) {
            if (id != null ? s(im, "id").equals(id) : n(im, "position") == pos) {
                return im;
            }
        }
        return null;
    }

    /** The base URL of the item's major picture (server-relative for uploads). */
    static String pic(Map<String, Object> it) {
        Map<String, Object> best = null;
        for (Map<String, Object> im : maps(it.get("images"))) {
            if (best == null || n(im, "position") < n(best, "position")) {
                best = im;
            }
        }
        return best != null ? imageUrl(s(best, "id")) : s(it, "pic_url");
    }

    private static boolean sameSeller(Map<String, Object> a, Map<String, Object> b) {
        return !empty(s(a, "user_id")) ? s(a, "user_id").equals(s(b, "user_id"))
                : !empty(s(a, "seller_nick")) && s(a, "seller_nick").equals(s(b, "seller_nick"));
    }

    private static Map<String, Object> favorite(Call c, String uid) {
        for (Map<String, Object> f : c.store.maps("favorites")) {
            if (s(f, "user_id").equals(uid) && Store.names(f, c.s("tsb_id"), c.s("item_id"))) {
                return f;
            }
        }
        return null;
    }

    private static void event(Store st, Map<String, Object> u, int action, Map<String, Object> it) {
        st.list("timeline").add(obj("user_id", n(u, "user_id"), "action", action, "tsb_id", s(it, "tsb_id"),
                "item_id", s(it, "item_id"), "flag", n(it, "flag"), "title", s(it, "title"), "pic_url", pic(it),
                "date", Store.now()));
        st.dirty = true;
    }

    private static Map<String, Object> detail(Call c, Map<String, Object> it) {
        List<Object> imgs = new ArrayList<Object>();
        List<Map<String, Object>> sorted = maps(it.get("images"));
        Collections.sort(sorted, by("position", 1));
        for (Map<String, Object> im : sorted) {
            imgs.add(obj("item_id", s(im, "id"), "img_url", c.abs(imageUrl(s(im, "id"))), "position", n(im, "position")));
        }
        if (imgs.isEmpty() && it.get("pic_urls") instanceof List) {
            for (Object u : (List<?>) it.get("pic_urls")) {
                imgs.add(obj("item_id", "", "img_url", c.abs(String.valueOf(u)), "position", imgs.size()));
            }
        } else if (imgs.isEmpty() && !empty(s(it, "pic_url"))) {
            imgs.add(obj("item_id", "", "img_url", c.abs(s(it, "pic_url")), "position", 0));
        }
        String phone = s(it, "phone");
        return Call.ok("item_id", s(it, "item_id"), "weibo_id", s(it, "weibo_id"), "tsb_id", s(it, "tsb_id"),
                "title", s(it, "title"), "price", s(it, "price"), "org_price", s(it, "org_price"),
                "province", s(it, "prov"), "city", s(it, "city"), "area", s(it, "area"),
                "stuff_status", n(it, "stuff_status"), "post_fee", s(it, "post_fee"),
                "seller_credit_score", n(it, "seller_credit_score"), "volume", n(it, "volume"), "offline", n(it, "offline"),
                "online", !Boolean.FALSE.equals(it.get("online")), "phone", phone.length() == 0 ? "0" : phone,
                "phone_img", c.abs(s(it, "phone_img")), "nick", s(it, "seller_nick"), "created", s(it, "created"),
                "first_modified", s(it, "modified"), "describe", s(it, "desc"), "cat_id", s(it, "cat_id"),
                "gps", latLng(s(it, "position")) == null ? "" : s(it, "position"), "major_imageurl", c.abs(pic(it)), "user_id", s(it, "user_id"),
                "flag", n(it, "flag"), "purchase_link", c.abs(s(it, "purchase_link")),
                "shop_click_url", c.abs(s(it, "shop_click_url")), "item_imgs", imgs,
                "trade_rate", it.get("trade_rate") instanceof List ? it.get("trade_rate") : new ArrayList<Object>());
    }

    // ---- search family ----

    private static Map<String, Object> search(Call c) {
        String e = c.endpoint;
        String pid = c.s("pid");
        double[] here = latLng(c.s("position"));
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        Map<String, Integer> cats = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> it : c.store.allItems()) {
            long flag = n(it, "flag");
            boolean in;
            if ("get_taobao_items".equals(e)) {
                in = flag == 1 && (empty(pid) || tagged(it, "pids", pid));
            } else if ("get_push_items".equals(e)) {
                in = tagged(it, "pids", pid);
            } else if ("get_topic_items".equals(e)) {
                in = tagged(it, "tids", pid);
            } else if ("get_zone_items".equals(e)) {
                in = flag != 1 && !empty(c.s("zone_id")) && s(it, "zone_id").equals(c.s("zone_id"));
            } else {
                in = c.has("seller_nick") ? c.s("seller_nick").equals(s(it, "seller_nick")) : flag != 1;
            }
            if (!in || !words(c.s("key_words"), s(it, "title") + " " + s(it, "desc"))
                    || !place(c.s("prov"), s(it, "prov")) || !place(c.s("city"), s(it, "city"))
                    || !place(c.s("area"), s(it, "area"))) {
                continue;
            }
            double price = d(it, "price", 0);
            if ((c.d("start_price", 0) > 0 && price < c.d("start_price", 0))
                    || (c.d("end_price", 0) > 0 && price > c.d("end_price", 0))
                    || (c.has("stuff_status") && !c.s("stuff_status").equals(s(it, "stuff_status")))) {
                continue;
            }
            if (c.d("distance", 0) > 0 && here != null) {
                double[] at = latLng(s(it, "position"));
                if (at == null || metres(here, at) > c.d("distance", 0)) {
                    continue;
                }
            }
            if (c.has("tsb_cid") && !c.s("tsb_cid").equals(s(it, "tsb_cid")) && !c.s("tsb_cid").equals(s(it, "cat_id"))) {
                continue;
            }
            String cat = s(it, "cat_id");
            if (cat.length() > 0) {
                cats.put(cat, cats.containsKey(cat) ? cats.get(cat) + 1 : 1);
            }
            if (!c.has("cat_id") || "0".equals(c.s("cat_id")) || c.s("cat_id").equals(cat)
                    || c.s("cat_id").equals(parentCid(c.store, cat))) {
                hits.add(it);
            }
        }
        int sort = c.i("sort_type");
        if (sort == 2 || sort == 3) {
            Collections.sort(hits, by("price", sort == 2 ? 1 : -1));
        } else if (sort == 4 || sort == 5) {
            Collections.sort(hits, by("seller_credit_score", sort == 4 ? 1 : -1));
        } else if ("search_nearby".equals(e) && here != null) {
            final double[] h = here;
            Collections.sort(hits, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(away(h, a), away(h, b));
                }
            });
        } else {
            hits = newest(hits);
        }
        List<Object> catItems = new ArrayList<Object>();
        for (Map.Entry<String, Integer> ce : cats.entrySet()) {
            catItems.add(obj("cat_id", ce.getKey(), "cat_item_num", ce.getValue()));
        }
        return Call.ok("current", c.i("current"), "data", section(c, hits, catItems));
    }

    /** The parent of a category in the Taobao category tree (a search by a category finds its children's items too). */
    private static String parentCid(Store st, String cid) {
        for (Map<String, Object> cat : st.opMaps("taobao_categories")) {
            if (s(cat, "cid").equals(cid)) {
                return s(cat, "parent_cid");
            }
        }
        return "";
    }

    /** {items, users, num_found[, cat_items]} for one page of the list. */
    private static Map<String, Object> section(Call c, List<Map<String, Object>> all, List<Object> catItems) {
        List<Object> items = new ArrayList<Object>();
        List<Object> users = new ArrayList<Object>();
        LinkedHashSet<String> seen = new LinkedHashSet<String>();
        for (Map<String, Object> it : c.page(all)) {
            items.add(obj("item_id", s(it, "item_id"), "weibo_id", s(it, "weibo_id"), "tsb_id", s(it, "tsb_id"),
                    "title", s(it, "title"), "price", s(it, "price"), "org_price", s(it, "org_price"),
                    "stuff_status", n(it, "stuff_status"), "pic_url", c.abs(pic(it)), "volume", n(it, "volume"),
                    "prov", s(it, "prov"), "city", s(it, "city"), "area", s(it, "area"),
                    "position", latLng(s(it, "position")) == null ? "" : s(it, "position"),
                    "seller_id", s(it, "seller_id"), "seller_nick", s(it, "seller_nick"), "modified", s(it, "modified"),
                    "offline", n(it, "offline"), "flag", n(it, "flag"), "user_id", s(it, "user_id")));
            Map<String, Object> u = c.store.user(s(it, "user_id"));
            if (u != null && seen.add(s(u, "user_id"))) {
                users.add(Accounts.brief(c, u));
            }
        }
        Map<String, Object> r = obj("items", items, "users", users, "num_found", all.size());
        if (catItems != null) {
            r.put("cat_items", catItems);
        }
        return r;
    }

    private static boolean tagged(Map<String, Object> it, String key, String id) {
        if (empty(id) || !(it.get(key) instanceof List)) {
            return false;
        }
        for (Object o : (List<?>) it.get(key)) {
            if (id.equals(String.valueOf(o instanceof Number ? ((Number) o).longValue() : o))) {
                return true;
            }
        }
        return false;
    }

    private static boolean words(String q, String text) {
        text = text.toLowerCase();
        for (String w : q.toLowerCase().trim().split("\\s+")) {
            if (w.length() > 0 && !text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** An asked place matches an item without that place, or the same place (Content.same). */
    private static boolean place(String asked, String have) {
        return asked.length() == 0 || have.length() == 0 || Content.same(asked, have);
    }

    static double[] latLng(String v) {
        String[] p = v.split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]);
        double la2 = Math.toRadians(b[0]);
        double dla = la2 - la1;
        double dlo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double away(double[] here, Map<String, Object> it) {
        double[] at = latLng(s(it, "position"));
        return at == null ? Double.MAX_VALUE : metres(here, at);
    }

    static Comparator<Map<String, Object>> by(final String key, final int dir) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return dir * Double.compare(d(a, key, 0), d(b, key, 0));
            }
        };
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>(l);
        Collections.reverse(r);
        Collections.sort(r, by("modified", -1));
        return r;
    }

    /** The purchase page (version.purchase_link): records the order of item_num_id and names the item. */
    static String buyPage(Store st, Map<String, Object> form) {
        Map<String, Object> it = st.item("", s(form, "item_num_id"));
        if (it == null) {
            return "<html><body>item not found</body></html>";
        }
        st.list("orders").add(obj("item_id", s(it, "item_id"), "sid", s(form, "sid"), "sku_id", s(form, "skuId"), "time", Store.now()));
        st.dirty = true;
        return "<html><head><meta charset=\"utf-8\"></head><body>" + s(it, "title") + " \uffe5" + s(it, "price") + "</body></html>";
    }

    // ---- Taobao-style suggestions ----

    /** {"result": [[phrase, count], ...]}: title words and titles containing q, by how many items hold them. */
    static Map<String, Object> suggest(Store st, String q) {
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        String ql = q.toLowerCase().trim();
        if (ql.length() > 0) {
            List<String> titles = new ArrayList<String>();
            for (Map<String, Object> it : st.allItems()) {
                titles.add(s(it, "title"));
            }
            for (String t : titles) {
                LinkedHashSet<String> cands = new LinkedHashSet<String>();
                for (String w : t.split("[\\s,，、/]+")) {
                    if (w.toLowerCase().contains(ql)) {
                        cands.add(w);
                    }
                }
                for (String w : cands) {
                    int k = 0;
                    for (String o : titles) {
                        if (o.contains(w)) {
                            k++;
                        }
                    }
                    count.put(w, k);
                }
            }
        }
        List<Map.Entry<String, Integer>> es = new ArrayList<Map.Entry<String, Integer>>(count.entrySet());
        Collections.sort(es, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<Object> out = new ArrayList<Object>();
        Iterator<Map.Entry<String, Integer>> i = es.iterator();
        while (i.hasNext() && out.size() < 10) {
            Map.Entry<String, Integer> en = i.next();
            out.add(Arrays.asList(en.getKey(), String.valueOf(en.getValue())));
        }
        return obj("result", out);
    }
}
