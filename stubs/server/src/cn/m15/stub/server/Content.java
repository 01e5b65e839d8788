/*
 * Stand-in server for the app (stubs/server): the operator's content read from the data file
 * (version, banners, icons, templates, recommended apps, room locations, categories, seller shows,
 * jobs, houses, roommates, phone recycle prices), category counts over the stored items, and the
 * device/push records and feedback the app posts.
 */
package cn.m15.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.m15.stub.server.Store.d;
import static cn.m15.stub.server.Store.empty;
import static cn.m15.stub.server.Store.maps;
import static cn.m15.stub.server.Store.n;
import static cn.m15.stub.server.Store.obj;
import static cn.m15.stub.server.Store.s;

final class Content {
    private Content() {
    }

    static Map<String, Object> call(Call c) {
        Store st = c.store;
        String e = c.endpoint;
        Map<String, Object> v = st.opMap("version");
        if ("version".equals(e)) {
            Map<String, Object> r = Call.ok();
            r.putAll(v);
            r.remove("taobao_token_ttl");
            r.put("url", c.abs(s(v, "url")));
            r.put("purchase_link", c.abs(s(v, "purchase_link")));
            defaults(r, "api_url", c.base + "/", "media_url", c.base + "/media/",
                    "refresh_link", c.base + "/taobao/token", "login_link", c.base + "/taobao/login");
            return r;
        } else if ("apns".equals(e)) {
            Map<String, Object> dev = (Map<String, Object>) st.map("devices").get(c.s("imei"));
            if (dev == null) {
                dev = new LinkedHashMap<String, Object>();
                st.map("devices").put(c.s("imei"), dev);
            }
            dev.putAll(c.p);
            if (c.user() != null) {
                dev.put("user_id", n(c.user(), "user_id"));
            }
            dev.put("time", Store.now());
            st.dirty = true;
            return Call.ok();
        } else if ("feedback".equals(e)) {
            Map<String, Object> f = new LinkedHashMap<String, Object>(c.p);
            f.put("user_id", c.viewerId());
            f.put("time", Store.now());
            st.list("feedback").add(f);
            st.dirty = true;
            return Call.ok();
        } else if ("get_recommend_app".equals(e)) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> a : st.opMaps("recommend_apps")) {
                out.add(obj("pic_url", c.abs(s(a, "pic_url")), "name", s(a, "name"), "description", s(a, "description"),
                        "down_url", c.abs(s(a, "down_url"))));
            }
            return Call.ok("version", n(v, "app_recommend_version"), "data", out);
        } else if ("get_banners".equals(e) || "get_icons".equals(e)) {
            boolean banners = "get_banners".equals(e);
            return Call.ok("version", n(v, banners ? "banner_version" : "icon_version"),
                    "push", forCity(st.opMaps(banners ? "banners" : "icons"), c.s("city")));
        } else if ("mobile_recycle".equals(e)) {
            Map<String, Object> prices = st.opMap("mobile_recycle");
            String key = prices.containsKey(c.s("manufacturer")) ? c.s("manufacturer")
                    : prices.containsKey(c.s("device")) ? c.s("device") : "default";
            return Call.ok("recyle_price", n(prices, key));
        } else if ("get_seller_show".equals(e)) {
            List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sh : st.opMaps("seller_shows")) {
                if (c.i("sort_type") == 0 || n(sh, "sort_type") == c.i("sort_type")) {
                    shows.add(obj("pic_url", c.abs(s(sh, "pic_url")), "user_id", s(sh, "user_id")));
                }
            }
            return Call.ok("current", c.i("current"), "data", c.page(shows));
        } else if ("get_room_locations".equals(e)) {
            Map<String, Object> all = st.opMap("room_locations");
            Object areas = null;
            for (String city : all.keySet()) {
                if (same(city, c.s("city"))) {
                    areas = all.get(city);
                }
            }
            return Call.ok("area", areas == null ? new ArrayList<Object>() : areas);
        } else if ("share_template".equals(e)) {
            return Call.ok("templates", st.op.containsKey("share_templates") ? st.op.get("share_templates") : new ArrayList<Object>());
        } else if ("seller_template".equals(e)) {
            Map<String, Object> t = st.opMap("seller_templates");
            return Call.ok("version", n(v, "template_version"), "template_has_new", n(t, "template_has_new"),
                    "groups", forCity(maps(t.get("groups")), c.s("city")));
        } else if ("get_tsb_categories".equals(e)) {
            return Call.ok("version", n(v, "tsb_cate_version"), "categories", st.opMaps("tsb_categories"));
        } else if ("get_category_nums".equals(e)) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> cat : st.opMaps("tsb_categories")) {
                for (Map<String, Object> sub : maps(cat.get("sub_categories"))) {
                    int k = 0;
                    for (Map<String, Object> it : st.allItems()) {
                        if (n(it, "flag") != 1 && s(it, "cat_id").equals(s(sub, "cid"))
                                && (!c.has("city") || same(s(it, "city"), c.s("city")))) {
                            k++;
                        }
                    }
                    out.add(obj("cid", s(sub, "cid"), "number", k));
                }
            }
            return Call.ok("nums", out);
        } else if ("get_taobao_categories".equals(e)) {
            List<Map<String, Object>> all = st.opMaps("taobao_categories");
            String parent = c.has("parent_cid") ? c.s("parent_cid") : "0";
            int size = c.i("size") > 0 ? c.i("size") : Integer.MAX_VALUE;
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> cat : children(all, parent)) {
                if (out.size() < size) {
                    Map<String, Object> r = obj("cid", s(cat, "cid"), "parent_cid", parent, "name", s(cat, "name"));
                    List<Object> subs = new ArrayList<Object>();
                    for (Map<String, Object> sub : children(all, s(cat, "cid"))) {
                        subs.add(obj("cid", s(sub, "cid"), "parent_cid", s(cat, "cid"), "name", s(sub, "name")));
                    }
                    r.put("sub_categories", subs);
                    out.add(r);
                }
            }
            return Call.ok("version", n(v, "category_version"), "categories", out);
        } else if ("search_jobs".equals(e)) {
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> j : st.opMaps("jobs")) {
                if (contains(s(j, "title") + " " + s(j, "company"), c.s("keyword"))
                        && (!c.has("city") || same(s(j, "city"), c.s("city")))
                        && (!j.containsKey("type") || n(j, "type") == c.l("type"))) {
                    hits.add(j);
                }
            }
            if (c.l("is_new") == 1) {
                Collections.sort(hits, Items.by("time", -1));
            }
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> j : c.page(hits)) {
                out.add(obj("jobkey", s(j, "jobkey"), "title", s(j, "title"), "company", s(j, "company"),
                        "city", s(j, "city"), "date", s(j, "date")));
            }
            return Call.ok("total", hits.size(), "jobs", out);
        } else if ("search_rooms".equals(e)) {
            return rooms(c);
        } else if ("search_roommates".equals(e)) {
            return roommates(c);
        }
        return null;
    }

    private static void defaults(Map<String, Object> r, Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) {
            if (empty(s(r, (String) kv[k]))) {
                r.put((String) kv[k], kv[k + 1]);
            }
        }
    }

    /** The entries for this city, copied without their "cities". */
    private static List<Object> forCity(List<Map<String, Object>> all, String city) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : all) {
            if (forCity(m, city)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>(m);
                r.remove("cities");
                out.add(r);
            }
        }
        return out;
    }

    /** An entry without "cities" is for every city. */
    private static boolean forCity(Map<String, Object> m, String city) {
        if (!(m.get("cities") instanceof List) || city.length() == 0) {
            return true;
        }
        for (Object o : (List<?>) m.get("cities")) {
            if (same(String.valueOf(o), city)) {
                return true;
            }
        }
        return false;
    }

    /** The same place name give or take a 市/区/县/省 ending. */
    static boolean same(String a, String b) {
        return a.replaceAll("[市区县省]$", "").equals(b.replaceAll("[市区县省]$", ""));
    }

    private static boolean contains(String text, String q) {
        return text.toLowerCase().contains(q.toLowerCase().trim());
    }

    private static List<Map<String, Object>> children(List<Map<String, Object>> all, String parent) {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cat : all) {
            if (s(cat, "parent_cid").equals(parent) || (parent.equals("0") && empty(s(cat, "parent_cid")))) {
                r.add(cat);
            }
        }
        return r;
    }

    private static boolean inRange(Call c, double price) {
        return (!c.has("price_lower") || price >= c.d("price_lower", 0))
                && (!c.has("price_upper") || c.d("price_upper", 0) <= 0 || price <= c.d("price_upper", 0));
    }

    private static Map<String, Object> rooms(Call c) {
        double[] here = {c.d("lat", 0), c.d("lng", 0)};
        boolean near = c.l("type") == 1;
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> h : c.store.opMaps("houses")) {
            double[] at = {d(h, "lat", 0), d(h, "lng", 0)};
            if ((c.has("rent_type") && n(h, "rent_type") != c.l("rent_type"))
                    || (c.has("agency_status") && n(h, "agency_status") != c.l("agency_status"))
                    || !inRange(c, d(h, "price", 0))
                    || (c.has("time_range") && Store.now() - n(h, "publish_time") > c.l("time_range") * 86400)
                    || (c.has("room_number") && (c.l("room_number") >= 4 ? n(h, "room") < 4 : n(h, "room") != c.l("room_number")))
                    || (!near && c.has("city") && !same(s(h, "city"), c.s("city")))
                    || (!near && c.has("district") && !same(s(h, "district"), c.s("district")))
                    || (!near && c.has("zone") && !s(h, "zone").equals(c.s("zone")))
                    || (near && c.d("distance", 0) > 0 && Items.metres(here, at) > c.d("distance", 0) * 1000)) {
                continue;
            }
            hits.add(h);
        }
        Collections.sort(hits, Items.by("publish_time", -1));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> h : c.page(hits)) {
            out.add(obj("room_id", n(h, "room_id"), "thumbnail", c.abs(s(h, "thumbnail")), "title", s(h, "title"),
                    "location", s(h, "location"), "agency_status", s(h, "agency_status"), "room", n(h, "room"),
                    "price", s(h, "price"), "publish_time", n(h, "publish_time"), "rent_type", n(h, "rent_type"),
                    "lat", s(h, "lat"), "lng", s(h, "lng")));
        }
        return Call.ok("total", hits.size(), "rooms", out);
    }

    private static Map<String, Object> roommates(Call c) {
        final double[] here = {c.d("lat", 0), c.d("lng", 0)};
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : c.store.opMaps("roommates")) {
            if ((c.has("rent_type") && n(r, "rent_type") != c.l("rent_type"))
                    || (c.has("gender") && n(r, "gender") != c.l("gender")) || !inRange(c, d(r, "price", 0))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>(r);
            m.put("metres", Items.metres(here, new double[] {d(r, "lat", 0), d(r, "lng", 0)}));
            hits.add(m);
        }
        Collections.sort(hits, Items.by("metres", 1));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : c.page(hits)) {
            double m = d(r, "metres", 0);
            out.add(obj("avatar", c.abs(s(r, "avatar")), "distance",
                    m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000), "gender", n(r, "gender"),
                    "location", s(r, "location"), "nickname", s(r, "nickname"), "price", d(r, "price", 0),
                    "rent_id", n(r, "rent_id"), "rent_type", n(r, "rent_type")));
        }
        return Call.ok("total", hits.size(), "roommates", out);
    }

    /** GET /banner_promotion/index.php: the recommended apps page, one link a recommended app. */
    static String recommendPage(Call c) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ul>");
        for (Map<String, Object> a : c.store.opMaps("recommend_apps")) {
            b.append("<li><a href=\"").append(html(s(a, "down_url"))).append("\"><img src=\"").append(html(c.abs(s(a, "pic_url"))))
                    .append("\">").append(html(s(a, "name"))).append("</a><p>").append(html(s(a, "description")))
                    .append("</p></li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    static String html(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
