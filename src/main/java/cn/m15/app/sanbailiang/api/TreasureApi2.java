/*
 * Builds JSON request bodies for item search, item detail, user, seller and favorite listings,
 * related items and cheater reports, posts them through HttpApi.postRequest, and turns the JSON
 * replies into entity objects wrapped in ApiData. Every public method returns an ApiData rather
 * than throwing: a non-200 status becomes a message error, a nonzero "return" field becomes a code
 * error, and IO, JSON and ResultException failures are stored as the error. The private parsers
 * turn reply arrays into lists, and parseUsers builds a user_id map that parseTreasures joins
 * against to attach each item's publisher name, avatar and medal. The static filterKeywords list
 * is filled once when the class loads and is read by searchTreasure to empty the results for
 * certain keywords on one channel.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.BigTaoTreasure;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SearchTreasureResult;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.TradeRate;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and static state. It extends HttpApi for postRequest, toCodeError and
 * toMessageError, which every request method here uses.
 */
public final class TreasureApi2 extends HttpApi {

    // 过滤关键字
    public static final ArrayList<String> filterKeywords = new ArrayList<String>();

    static {
        // Words are joined by the Chinese enumeration comma "、" and split on it below. Each word
        // is trimmed after the split. The list also repeats some words, which changes
        // nothing for contains().
        String keyword = "喜羊羊、美羊羊、懒羊羊、沸羊羊、慢羊羊、暖羊羊、快羊羊、软绵绵、 瘦羊羊、" +
                "喜羊、美羊、懒羊、沸羊、慢羊、暖羊、快羊、软绵绵、 瘦羊、" +
                "羊羊、奔羊、花羊、丽羊、智羊、黑羊、睡羊、红羊、小灰、喜洋洋、美洋洋、懒洋洋、沸洋洋、慢洋洋、暖洋洋、快洋洋、瘦洋洋、" +
                "喜洋、美洋、懒洋、沸洋、慢洋、暖洋、快洋、瘦洋、洋洋、奔洋、花洋、丽洋、智洋、黑洋、睡洋、红洋、大力洋、 西域刀洋、 小刀洋、花洋洋、大力羊、 西域刀羊、 小刀羊、天神、花羊羊、小乖乖、浪儿羊、机械羊、奔羊羊、羚羊公主、浪儿洋、机械洋、奔洋洋、羚洋公主、瘦洋洋、 小灰、 天神、小乖乖、 羚洋王子、盘洋、忽悠老洋、丽洋洋、智洋洋、黑洋洋、睡洋洋、红洋洋、千洋斩、羚羊王子、盘羊、忽悠老羊、慢妈妈、丽羊羊、智羊羊、黑羊羊、睡羊羊、红羊羊、飞机仔、狼族、红太狼、小灰灰、蕉太狼、灰太狼、武大狼、千羊斩、黑太狼、夜太狼、 白眼狼、双叉狼、巫师狼、灰二太太狼、拳击手、香太狼、小白狼、贝壳汉狼、黄太狼、粉红太狼、娘娘狼、双刀狼、爹爹狼、海贼王、火影、死神、龙珠、蓝精灵、蓝猫、多啦A梦、柯南";

        // String.split takes a regex, but "、" has no special meaning in one, so it splits on that
        // character literally.
        String[] words = keyword.split("、");

        for (int i = 0; i < words.length; i++) {
            // A piece such as " 瘦羊羊" is stored as "瘦羊羊", so a keyword typed without the space
            // still matches.
            filterKeywords.add(words[i].trim());
        }

    }

    /**
     * 通过关键词搜索淘宝宝贝
     */
    public static ApiData searchTreasure(Context context, SearchTreasure criteria) {

        // The current time in milliseconds as a decimal string. It fills the postRequest argument
        // that the session-based methods fill with a session, so two calls in the same millisecond
        // send the same value.
        String nonce = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            // Paging and sort keys are always sent. The optional keys below are left out when they
            // are empty strings or zero, so the request carries no key at all for them.
            jsonObject.put("current", criteria.getPageIndex());
            jsonObject.put("size", criteria.getPageSize());
            jsonObject.put("sort_type", criteria.getSortType());

            // 关键词
            if (!TextUtils.isEmpty(criteria.getKeyword())) {
                jsonObject.put("key_words", criteria.getKeyword());
            }

            // 省份
            if (!TextUtils.isEmpty(criteria.getProv())) {
                jsonObject.put("prov", criteria.getProv());
            }

            // 城市
            if (!TextUtils.isEmpty(criteria.getCity())) {
                jsonObject.put("city", criteria.getCity());
            }

            // 县区
            if (!TextUtils.isEmpty(criteria.getArea())) {
                jsonObject.put("area", criteria.getArea());
            }

            // 当前GPS
            if (!TextUtils.isEmpty(criteria.getPositon())) {
                jsonObject.put("position", criteria.getPositon());
            }

            // 搜索范围
            if (criteria.getDistance() != 0) {
                // A distance of 0 leaves the "distance" key out, so 0 cannot be sent as a range.
                jsonObject.put("distance", criteria.getDistance());
            }

            // 起始价格
            jsonObject.put("start_price", criteria.getMinPrice());

            // 终止价格
            jsonObject.put("end_price", criteria.getMaxPrice());

            // 类目id
            if (!TextUtils.isEmpty(criteria.getCid())) {
                jsonObject.put("cat_id", criteria.getCid());
            }

            // 三百亮分类ID (CategoryActivity's category)
            if (!TextUtils.isEmpty(criteria.getTsbCid())) {
                jsonObject.put("tsb_cid", criteria.getTsbCid());
            }

            // 新旧程度
            if (criteria.getQuality() != 0) {
                // A quality of 0 leaves "stuff_status" out of the request.
                jsonObject.put("stuff_status", criteria.getQuality());
            }

        } catch (JSONException e) {
        }

        // The request runs even if a JSONException stopped the body part way, and it sends
        // whatever keys were put before that. criteria.getAction() names the endpoint, and
        // requestApi does the posting and parsing.
        ApiData searchApi = requestApi(context, criteria.getAction(), nonce, jsonObject);

        // 过滤指定的关键字
        if ("1010".equals(TsbApp.getChannel()) && filterKeywords.contains(criteria.getKeyword())) {
            SearchTreasureResult obj = (SearchTreasureResult) searchApi.getData();
            if (obj != null) {
                PagableData pagableData = obj.getTreasureList();
                if (pagableData != null) {
                    ArrayList<Treasure> listData = pagableData.getData();
                    if (listData != null) {
                        // The list is cleared in place inside the returned ApiData, but the total
                        // that was set from num_found is kept. For example, 37 matches come back
                        // as an empty list that still reports a total of 37.
                        listData.clear();
                    }
                }
            }
        }
        return searchApi;
    }

    /**
     * 通过 pid 搜索淘宝宝贝
     */
    public static ApiData searchTreasureByPid(Context context, SearchTreasure criteria) {
        String nonce = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            // pid, size, current and sort_type are always sent. The other keys depend on the
            // checks below.
            jsonObject.put("pid", criteria.getPid());
            jsonObject.put("size", criteria.getPageSize());
            jsonObject.put("current", criteria.getPageIndex());
            jsonObject.put("sort_type", criteria.getSortType());
            // 城市
            if (!TextUtils.isEmpty(criteria.getCity())) {
                jsonObject.put("city", criteria.getCity());
            }
            // 关键词
            if (!TextUtils.isEmpty(criteria.getKeyword())) {
                jsonObject.put("key_words", criteria.getKeyword());
            }

            // 类目id
            if (!TextUtils.isEmpty(criteria.getCid()) && !"0".equals(criteria.getCid())) {
                jsonObject.put("cat_id", criteria.getCid());
            }

            // 三百亮大分类ID
            if (!TextUtils.isEmpty(criteria.getTsbCid())) {
                jsonObject.put("tsb_cid", criteria.getTsbCid());
            }

            // 县区
            if (!TextUtils.isEmpty(criteria.getArea())) {
                jsonObject.put("area", criteria.getArea());
            }

            // 起始价格
            if (criteria.getMinPrice() != 0) {
                jsonObject.put("start_price", criteria.getMinPrice());
            }
            // 终止价格
            if (criteria.getMaxPrice() != 0) {
                jsonObject.put("end_price", criteria.getMaxPrice());
            }
            // zone_id is sent only when the criteria flag equals 5. With any other flag the zone
            // is ignored.
            if (5 == criteria.getFlag()) {
                jsonObject.put("zone_id", criteria.getZoneId());
            }
        } catch (JSONException e) {
        }

        // This method uses the same requestApi parsing as searchTreasure, so its data is a
        // SearchTreasureResult or null. It skips the keyword filter.
        ApiData searchApi = requestApi(context, criteria.getAction(), nonce, jsonObject);

        return searchApi;
    }

    /**
     * Posts the body to the action named by table and reads the whole reply. For HTTP 200 with
     * "return" 0, it builds a SearchTreasureResult from the "data" object: items joined with
     * users, num_found as the total, and cat_items as the categories. A nonzero code becomes
     * toCodeError, a non-200 status becomes toMessageError, and any caught exception is stored as
     * the error.
     */
    private static ApiData requestApi(Context context, String table, String nonce, JSONObject jsonObject) {
        ApiData apiData = new ApiData();

        try {
            HttpResponse response = postRequest(context, table, jsonObject, nonce, false);

            // The body is read before the status is checked, so error responses are consumed too.
            String rs = EntityUtils.toString(response.getEntity());
            String res = table + "=" + rs;
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                // optInt yields 0 when "return" is missing or not numeric, so such a reply is
                // handled as a success.
                int code = apiResultObject.optInt("return");
                if (code == 0) {
                    JSONObject data = apiResultObject.optJSONObject("data");
                    SearchTreasureResult result;
                    // A reply without a "data" object stores a null result as the data, not an
                    // error.
                    if (data == null) {
                        result = null;
                    } else {
                        result = new SearchTreasureResult();

                        // parseUsers runs first as an argument, giving parseTreasures the user_id
                        // map it joins against. parseTreasures returns null for a missing or empty
                        // "items" array, so the list may be null.
                        PagableData pagableData = new PagableData();

                        // 解析宝贝及其用户数据
                        pagableData.setData(parseTreasures(context,
                                data.optJSONArray("items"), parseUsers(data.optJSONArray("users"))));

                        // The total comes from num_found (0 if absent) and is independent of how
                        // many items were parsed.
                        pagableData.setTotal(data.optInt("num_found"));

                        // 设置宝贝列表
                        result.setTreasureList(pagableData);
                        // A missing or empty cat_items array gives a null category list, not an
                        // empty one.
                        result.setCateList(parseTaobaoCategories(data
                                .optJSONArray("cat_items")));
                    }
                    apiData.setData(result);
                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {
                String errorMsg = "Error search";
                errorMsg += response.getStatusLine();
                // The error text is the status line itself, for example "HTTP/1.1 500 Internal
                // Server Error".
                apiData.setE(toMessageError(response.getStatusLine().toString()));
            }

        } catch (IOException e) {
            // Failures are logged and recorded on the ApiData, so callers must check its error
            // rather than catch exceptions.
            e.printStackTrace();
            apiData.setE(e);

        } catch (JSONException e) {
            e.printStackTrace();
            apiData.setE(e);

        } catch (ResultException e) {
            e.printStackTrace();
            apiData.setE(e);
        }

        return apiData;
    }

    /**
     * 得到某个商品的其他宝贝
     */
    public static ApiData getOtherItems(Context context, String iid) {
        // The same timestamp nonce as in the search methods fills the postRequest slot.
        String nonce = System.currentTimeMillis() + "";

        JSONObject jsonObject = new JSONObject();

        try {
            // A fixed app_id and app_version are sent with each related-items request, along with
            // the item id.
            jsonObject.put("app_id", 8);
            jsonObject.put("app_version", "3.2.2");
            jsonObject.put("item_id", iid);
        } catch (JSONException e) {
        }

        String table = "get_other_items";
        ApiData apiData = new ApiData();

        try {
            HttpResponse response = TreasureApi2.postRequest(context, table, jsonObject,
                    nonce, false);

            String rs = EntityUtils.toString(response.getEntity());
            String res = table + " = " + rs;
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                // get() throws JSONException when "return" is missing, and the catch below records
                // it. So here a reply without "return" is an error, while the optInt callers treat
                // it as success.
                int code = (Integer) apiResultObject.get("return");
                if (code == 0) {

                    // Items are read from the top level of the reply, not from a "data" object.
                    // parseBigTaoTreasures never returns null, so the data is a list that is empty
                    // when there are no items.
                    apiData.setData(parseBigTaoTreasures(apiResultObject.optJSONArray("items")));

                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {
                String errorMsg = "Error search";
                errorMsg += response.getStatusLine();
                apiData.setE(toMessageError(response.getStatusLine().toString()));
            }

        } catch (IOException e) {
            e.printStackTrace();
            apiData.setE(e);
        } catch (JSONException e) {
            e.printStackTrace();
            apiData.setE(e);
        } catch (ResultException e) {
            apiData.setE(e);
        }


        return apiData;
    }

    /**
     * Returns an empty list rather than null for a null or empty array, unlike parseTreasures.
     * Each element is mapped field by field, with seller_credit_score read as an int credit and
     * prices kept as strings.
     */
    private static ArrayList<BigTaoTreasure> parseBigTaoTreasures(JSONArray jsonArray) {
        ArrayList<BigTaoTreasure> treasures = new ArrayList<BigTaoTreasure>();
        if (jsonArray != null && jsonArray.length() > 0) {
            BigTaoTreasure bigTaoTreasure;
            for (int i = 0; i < jsonArray.length(); i++) {
                bigTaoTreasure = new BigTaoTreasure();
                JSONObject itemObj = jsonArray.optJSONObject(i);
                bigTaoTreasure.setId(itemObj.optString("item_id"));
                bigTaoTreasure.setPrice(itemObj.optString("price"));
                bigTaoTreasure.setCredit(itemObj.optInt("seller_credit_score"));
                bigTaoTreasure.setClickUrl(itemObj.optString("click_url"));
                bigTaoTreasure.setPicUrl(itemObj.optString("pic_url"));

                treasures.add(bigTaoTreasure);
            }
        }

        return treasures;
    }

    public static ApiData getUserItems(Context context, String userId, String pid, String pageIndex, String pageSize) {

        // The login session from AccountApi fills the postRequest argument that the search methods
        // fill with a timestamp nonce.
        String session = AccountApi.getSession(context);
        ApiData apiData = new ApiData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", 8);
            jsonObject.put("app_version", "3.2.2");

            // userid is sent only when non-empty. The pid, size and current strings are always
            // sent as JSON strings.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userid", userId);
            }
            // pid travels under the key "page", and the page index travels under "current".
            jsonObject.put("page", pid);
            jsonObject.put("size", pageSize);
            jsonObject.put("current", pageIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            HttpResponse httpResponse = postRequest(context, "get_user_items3",
                    jsonObject, session, false);

            String rs = EntityUtils.toString(httpResponse.getEntity());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                int code = apiResultObject.optInt("return");
                if (code == 0) {
                    JSONObject data = new JSONObject();
                    // The pid string is converted to an int with a default of 0. A value of 2
                    // reads the "tsb_items" section; any other value, such as "1", reads
                    // "taobao_items".
                    if (ValueConverter.parseInt(pid, 0) == 2) {
                        data = apiResultObject.optJSONObject("tsb_items");
                    } else {
                        data = apiResultObject.optJSONObject("taobao_items");
                    }
                    // A PagableData is always returned on success. If the chosen section is
                    // missing, it keeps whatever defaults PagableData has.
                    PagableData pagableData = new PagableData();
                    if (data != null) {
                        // The page index comes from the top-level "current", not from inside the
                        // section that holds the items.
                        pagableData.setPageIndex(apiResultObject.optInt("current"));

                        JSONArray arr = data.optJSONArray("items");
                        HashMap<String, User> userMap = parseUsers(data.optJSONArray("users"));
                        pagableData.setData(parseTreasures(context, arr, userMap));

                        pagableData.setTotal(data.optInt("num_found"));

                    }
                    apiData.setData(pagableData);
                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {


                // For a non-200 status, the status line string becomes the error message.
                apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));

                String res = "Error get_user_items3 ";
                res += " " + httpResponse.getStatusLine();

            }
        } catch (IOException e) {
            apiData.setE(e);
        } catch (JSONException e) {
            apiData.setE(e);
        } catch (ResultException e) {
            apiData.setE(e);
        }

        return apiData;
    }

    public static ApiData searchBySeller(Context context, String seller_nick, String pageIndex, String pageSize) {

        // The request is built and parsed here rather than through requestApi, so the reply gives
        // a plain PagableData and any category data is not read.
        String session = AccountApi.getSession(context);
        ApiData apiData = new ApiData();

        JSONObject jsonObject = new JSONObject();
        try {
            // The seller nick and paging strings are the only keys. They are sent to the "search"
            // action with the login session.
            jsonObject.put("seller_nick", seller_nick);
            jsonObject.put("size", pageSize);
            jsonObject.put("current", pageIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            HttpResponse httpResponse = postRequest(context, "search",
                    jsonObject, session, false);

            String rs = EntityUtils.toString(httpResponse.getEntity());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                int code = apiResultObject.optInt("return");
                if (code == 0) {

                    JSONObject data = new JSONObject();

                    data = apiResultObject.optJSONObject("data");

                    PagableData pagableData = new PagableData();
                    if (data != null) {
                        // The page index is taken from the top level of the reply, while items,
                        // users and num_found come from "data".
                        pagableData.setPageIndex(apiResultObject.optInt("current"));

                        JSONArray arr = data.optJSONArray("items");
                        HashMap<String, User> userMap = parseUsers(data.optJSONArray("users"));
                        pagableData.setData(parseTreasures(context, arr, userMap));

                        pagableData.setTotal(data.optInt("num_found"));

                    }
                    apiData.setData(pagableData);
                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {


                apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));

                String res = "Error search ";
                res += " " + httpResponse.getStatusLine();
            }
        } catch (IOException e) {
            apiData.setE(e);
        } catch (JSONException e) {
            apiData.setE(e);
        } catch (ResultException e) {
            apiData.setE(e);
        }

        return apiData;
    }

    public static ApiData getFavoriteItems(Context context, String pageIndex, String pageSize) {

        // Only paging keys go in the body. The session string from AccountApi is the only other
        // input to the "favorites" request.
        String session = AccountApi.getSession(context);
        ApiData apiData = new ApiData();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("size", pageSize);
            jsonObject.put("current", pageIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            HttpResponse httpResponse = postRequest(context, "favorites",
                    jsonObject, session, false);

            String rs = EntityUtils.toString(httpResponse.getEntity());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                int code = apiResultObject.optInt("return");
                if (code == 0) {
                    // A missing "data" object still yields an empty PagableData as the data, not
                    // an error.
                    JSONObject data = apiResultObject.optJSONObject("data");

                    PagableData pagableData = new PagableData();
                    if (data != null) {
                        pagableData.setPageIndex(apiResultObject.optInt("current"));

                        JSONArray arr = data.optJSONArray("items");
                        HashMap<String, User> userMap = parseUsers(data.optJSONArray("users"));
                        // The same user-join parsing as the other listings is used, so each
                        // favorite carries its publisher's name, avatar and medal when the users
                        // array lists it.
                        ArrayList<Treasure> treasures = parseTreasures(context, arr, userMap);
                        pagableData.setData(treasures);

                        pagableData.setTotal(data.optInt("num_found"));

                    }
                    apiData.setData(pagableData);
                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {


                apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));

                String res = "Error getFavoriteItemList ";
                res += " " + httpResponse.getStatusLine();
            }
        } catch (IOException e) {
            apiData.setE(e);
        } catch (JSONException e) {
            apiData.setE(e);
        } catch (ResultException e) {
            apiData.setE(e);
        }

        return apiData;
    }

    // 获得淘宝宝贝详情
    public static ApiData getTreasureDetail(Context context, String weiBoId,
                                            String tsbId, String tbId, int flag) {

        // The device id hash from TsbApp fills the postRequest slot that the other methods fill
        // with a session or a nonce.
        String session = TsbApp.deviceIdHash;
        ApiData apiData = new ApiData();

        JSONObject jsonObject = new JSONObject();
        try {
            // flag, all three ids and the channel are always sent, together with the fixed app id
            // and version.
            jsonObject.put("flag", flag);
            jsonObject.put("app_id", 8);
            jsonObject.put("app_version", "3.2.2");

            jsonObject.put("item_id", tbId);
            jsonObject.put("weibo_id", weiBoId);
            jsonObject.put("tsb_id", tsbId);
            jsonObject.put("channel", TsbApp.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            HttpResponse httpResponse = postRequest(context, "get_item",
                    jsonObject, session, false);

            String rs = EntityUtils.toString(httpResponse.getEntity());

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                int code = apiResultObject.optInt("return");
                if (code == 0) {
                    // The whole reply object is handed to parseTreasureDetail, so item fields are
                    // read from the same root object that holds "return".
                    apiData.setData(parseTreasureDetail(context, apiResultObject));
                    Treasure tmpTreasure = (Treasure) apiData.getData();
                    // favorited stays 0 unless the user is logged in and the detail parsed. In
                    // that case a second request through TreasureApi.getFavoriteCount supplies the
                    // integer, so a logged-in detail view costs two round trips.
                    int favorited = 0;

                    if (AccountApi.isLoggedIn(context)) {
                        if (tmpTreasure != null) {
                            ApiData apiData3 = TreasureApi.getFavoriteCount(context, tmpTreasure.getTsbId(), tmpTreasure.getTbId());

                            if (apiData3 != null) {
                                if (apiData3.getData() != null) {
                                    favorited = (Integer) apiData3.getData();
                                }
                            }
                        }
                    }

                    tmpTreasure.setFavorited(favorited);

                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {
                String errorMsg = "Error getTaobaoTreasureDetail";
                errorMsg += httpResponse.getStatusLine();
                apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
            }

        } catch (IOException e) {
            apiData.setE(e);

        } catch (JSONException e) {
            apiData.setE(e);

        } catch (ResultException e) {
            apiData.setE(e);
        }

        return apiData;

    }

    /**
     * Returns null, not an empty list, for a null or empty array. Each element is expected to be a
     * JSON object, because of the cast on opt(i).
     */
    private static ArrayList<Treasure> parseTreasures(Context context,
                                                      JSONArray jsonArray, HashMap<String, User> userMap) {
        ArrayList<Treasure> treasures = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            treasures = new ArrayList<Treasure>();

            Treasure treasure;
            JSONObject jsonObject;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                jsonObject = (JSONObject) jsonArray.opt(i);

                treasure = new Treasure();
                treasure.setTbId(jsonObject.optString("item_id"));
                treasure.setWeiboId(jsonObject.optString("weibo_id"));
                treasure.setTsbId(jsonObject.optString("tsb_id"));
                treasure.setTitle(jsonObject.optString("title"));
                treasure.setPrice(jsonObject.optString("price"));
                treasure.setOrgPrice(jsonObject.optString("org_price"));
                treasure.setStuffStatus(jsonObject.optInt("stuff_status"));
                treasure.setPictureUrl(jsonObject.optString("pic_url"));
                treasure.setVolume(jsonObject.optInt("volume"));

                treasure.setProv(jsonObject.optString("prov"));
                treasure.setCity(jsonObject.optString("city"));
                treasure.setArea(jsonObject.optString("area"));

                // The "position" string becomes the GPS value that the distance is computed from
                // below.
                treasure.setGPS(jsonObject.optString("position"));

                treasure.setSellerId(jsonObject.optString("seller_id"));
                treasure.setSellerNick(jsonObject.optString("seller_nick"));
                treasure.setModified(jsonObject.optString("modified"));

                // 计算折扣和根据GPS信息计算距离
                treasure.setDiscount(AppUtils.calculateRatio(
                        treasure.getOrgPrice(), treasure.getPrice()));
                // Discount and distance read back values set earlier in the loop, so these calls
                // must stay after the setters for price, org_price and position.
                treasure.setDistance(AppUtils.distanceToUserLocation(context,
                        treasure.getGPS()));

                treasure.setOffline(jsonObject.optInt("offline"));

                treasure.setFlag(jsonObject.optInt("flag"));

                // 发布者id
                treasure.setUserId(jsonObject.optString("user_id"));

                // Joins on the item's user_id. A null map (no users in the reply) or an id the map
                // lacks, such as "0", which parseUsers never stores, leaves the medal, name and
                // avatar unset.
                if (userMap != null) {
                    User user = userMap.get(treasure.getUserId());

                    if (user != null) {

                        // The three ints are turned into strings by concatenation, so a seller
                        // type of 1 is passed as "1".
                        treasure.setUserMedal(AccountApi.getUserTypeLabel("" + user.getSellerType(), "" + user.getVerified(), "" + user.getVerifyType()));
                        treasure.setUserName(user.getUsername());
                        treasure.setUserAvatar(user.getAvatar());
                    }
                }

                treasures.add(treasure);
            }
        }

        return treasures;
    }

    /**
     * Returns null for a null or empty array. Each category keeps only its cat_id and its item
     * count from cat_item_num.
     */
    private static ArrayList<TaobaoCategory> parseTaobaoCategories(
            JSONArray jsonArray) {
        ArrayList<TaobaoCategory> cates = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            cates = new ArrayList<TaobaoCategory>();

            TaobaoCategory cate;
            JSONObject jsonObject;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                jsonObject = (JSONObject) jsonArray.opt(i);

                cate = new TaobaoCategory();
                cate.setId(jsonObject.optString("cat_id"));
                cate.setCount(jsonObject.optInt("cat_item_num"));
                cates.add(cate);
            }
        }

        return cates;
    }

    private static Treasure parseTreasureDetail(Context context,
                                                JSONObject jsonObject) {
        Treasure treasure = null;
        // A null or empty object gives a null treasure, which getTreasureDetail then stores as the
        // data.
        if (jsonObject != null && jsonObject.length() > 0) {
            treasure = new Treasure();

            treasure.setTbId(jsonObject.optString("item_id") + "");
            treasure.setWeiboId(jsonObject.optString("weibo_id"));
            treasure.setTsbId(jsonObject.optString("tsb_id"));
            treasure.setTitle(jsonObject.optString("title"));
            treasure.setPrice(jsonObject.optString("price"));
            treasure.setOrgPrice(jsonObject.optString("org_price"));

            // Detail replies use different keys from list items: "province" instead of "prov",
            // "nick" instead of "seller_nick", "gps" instead of "position", and "major_imageurl"
            // instead of "pic_url".
            treasure.setProv(jsonObject.optString("province"));
            treasure.setCity(jsonObject.optString("city"));
            treasure.setArea(jsonObject.optString("area"));

            treasure.setStuffStatus(jsonObject.optInt("stuff_status"));
            // post_fee is stored as a string through setPostFree.
            treasure.setPostFree(jsonObject.optString("post_fee"));
            treasure.setCredit(jsonObject.optInt("seller_credit_score"));
            treasure.setVolume(jsonObject.optInt("volume"));
            treasure.setOffline(jsonObject.optInt("offline"));

            // The boolean "online" becomes 1 or 0. optBoolean gives false when the key is missing,
            // so a missing value reads as 0.
            if (jsonObject.optBoolean("online")) {
                treasure.setOnline(1);
            } else {
                treasure.setOnline(0);
            }

            treasure.setPhone(jsonObject.optString("phone"));
            // A phone value of "0" is stored as an empty string.
            if ("0".equals(treasure.getPhone())) {
                treasure.setPhone("");
            }
            treasure.setPhoneImg(jsonObject.optString("phone_img"));

            treasure.setSellerNick(jsonObject.optString("nick"));

            treasure.setCreatedDate(jsonObject.optString("created"));
            // The modified time is taken from "first_modified", not "modified" as in the list
            // parser.
            treasure.setModified(jsonObject.optString("first_modified"));
            treasure.setDescription(jsonObject.optString("describe"));
            // 所属类目
            treasure.setCategoryId(jsonObject.optString("cat_id"));

            treasure.setGPS(jsonObject.optString("gps"));

            treasure.setPictureUrl(jsonObject.optString("major_imageurl"));
            treasure.setUserId(jsonObject.optString("user_id"));
            treasure.setFlag(jsonObject.optInt("flag"));
            treasure.setPurchaseLink(jsonObject.optString("purchase_link"));
            treasure.setShopUrl(jsonObject.optString("shop_click_url"));

            // The image list is set only when "item_imgs" is a non-empty array. A missing key, or
            // a value that is not an array, leaves the treasure's image list untouched.
            if (jsonObject.has("item_imgs")) {
                JSONArray jsonArray = jsonObject.optJSONArray("item_imgs");

                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<TreasureImage> imageList = new ArrayList<TreasureImage>();
                    JSONObject imgObject;

                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        imgObject = (JSONObject) jsonArray.opt(i);

                        TreasureImage treasureImage = new TreasureImage();
                        // Each image's id is read from the image object's own "item_id" key.
                        treasureImage.setImageId(imgObject.optString("item_id"));
                        treasureImage.setImageUrl(imgObject.optString("img_url"));
                        treasureImage.setPosition(imgObject.optInt("position"));
                        imageList.add(treasureImage);
                    }

                    treasure.setImageList(imageList);
                }

            }
            // The trade rate list follows the same rule: it is set only for a non-empty
            // "trade_rate" array.
            if (jsonObject.has("trade_rate")) {
                JSONArray jsonArray = jsonObject.optJSONArray("trade_rate");

                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<TradeRate> tradeRateList = new ArrayList<TradeRate>();
                    JSONObject tradeRateObject;

                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        tradeRateObject = (JSONObject) jsonArray.opt(i);

                        TradeRate tradeRate = new TradeRate();
                        tradeRate.setNick(tradeRateObject.optString("nick"));
                        // The rating result is read as an int, and the other rating fields as
                        // strings.
                        tradeRate.setResult(tradeRateObject.optInt("result"));
                        tradeRate.setCreated(tradeRateObject.optString("created"));
                        tradeRate.setContent(tradeRateObject.optString("content"));
                        tradeRate.setDeal(tradeRateObject.optString("deal"));

                        tradeRateList.add(tradeRate);
                    }

                    treasure.setTradeRate(tradeRateList);
                }

            }

            // 计算折扣和根据GPS信息计算距离
            treasure.setDiscount(AppUtils.calculateRatio(
                    treasure.getOrgPrice(), treasure.getPrice()));
            // Discount and distance are computed last because they depend on the price, org_price
            // and gps values parsed above.
            treasure.setDistance(AppUtils.distanceToUserLocation(context,
                    treasure.getGPS()));
        }

        return treasure;
    }

    private static HashMap<String, User> parseUsers(JSONArray jsonArray) {
        // Returns null for a null or empty array, which makes parseTreasures skip the publisher
        // join entirely.
        HashMap<String, User> userMap = null;
        if (jsonArray != null && jsonArray.length() != 0) {


            userMap = new HashMap<String, User>();

            JSONObject jsonObject;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                jsonObject = (JSONObject) jsonArray.opt(i);

                // A User is built for every element, but only the ones that pass the id check
                // below reach the map.
                User user = new User();
                user.setTsbUid(jsonObject.optString("user_id"));
                user.setUsername(jsonObject.optString("username"));
                user.setAvatar(jsonObject.optString("avatar"));
                user.setVerified(jsonObject.optInt("verified"));
                user.setTaobaoUid(jsonObject.optString("seller_id"));
                user.setWeiboUid(jsonObject.optString("weibo_uid"));

                user.setVerifyType(jsonObject.optInt("verify_type"));
                user.setSellerType(jsonObject.optInt("seller_type"));
                // user_id不存在时为空或0，这样的对象不放到集合里面
                if (!TextUtils.isEmpty(jsonObject.optString("user_id")) && !"0".equals(jsonObject.optString("user_id"))) {
                    // HashMap.put replaces an existing entry, so if two users share a user_id, the
                    // later one in the array wins.
                    userMap.put(jsonObject.optString("user_id"), user);
                }
            }
        }

        return userMap;
    }

    public static ApiData reportCheater(Context context, String seller_nick, String reason, String user_id, String tsb_id, String item_id) {
        // The login session from AccountApi fills the postRequest slot for the "report_cheater"
        // action.
        String session = AccountApi.getSession(context);
        ApiData apiData = new ApiData();
        JSONObject reportCheaterObject = new JSONObject();
        try {
            // Each of the five fields is sent only when non-empty. A call with all of them empty
            // posts an empty object.
            if (!TextUtils.isEmpty(seller_nick)) {
                reportCheaterObject.put("seller_nick", seller_nick);
            }
            if (!TextUtils.isEmpty(user_id)) {
                reportCheaterObject.put("user_id", user_id);
            }
            if (!TextUtils.isEmpty(reason)) {
                reportCheaterObject.put("reason", reason);
            }
            if (!TextUtils.isEmpty(tsb_id)) {
                reportCheaterObject.put("tsb_id", tsb_id);
            }
            if (!TextUtils.isEmpty(item_id)) {
                reportCheaterObject.put("item_id", item_id);
            }
        } catch (JSONException e) {
            apiData.setE(e);
            e.printStackTrace();
        }

        try {
            HttpResponse httpResponse = HttpApi.postRequest(context,
                    "report_cheater", reportCheaterObject, session, false);

            String rs = EntityUtils.toString(httpResponse.getEntity());

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                JSONObject apiResultObject = new JSONObject(rs);
                int code = apiResultObject.optInt("return");
                if (code == 0) {
                    // On success the data is the Integer return code, which is always 0 at this
                    // point.
                    apiData.setData(code);
                } else {
                    apiData.setE(toCodeError(code));
                }
            } else {
                // For a non-200 status, the status line string becomes the error message.
                apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
                String res = "Error report_cheater";
                res += " " + httpResponse.getStatusLine();
            }

        } catch (ResultException e) {
            apiData.setE(e);
            e.printStackTrace();
        } catch (IOException e) {
            apiData.setE(e);
            e.printStackTrace();
        } catch (JSONException e) {
            apiData.setE(e);
            e.printStackTrace();
        }

        return apiData;
    }


}
