/*
 * Wraps two Taobao-related calls and one check on the cached server version. refreshSession posts
 * a refresh-token form to the refresh link taken from AppApi's cached version, and returns the new
 * session fields in a map. canLoginTaobao reads the same cached version to see whether it has a
 * login link. searchSuggestions sends a query to the app server's suggestion endpoint, and
 * parseSuggestions keeps the first string of each entry in the reply's "result" array.
 */
package cn.m15.app.sanbailiang.taobao;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ServerVersion;

import com.d.a.a.a;
import com.d.a.a.b;
import com.d.a.a.c;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对淘宝Api访问的类。
 */
public final class TaobaoApi {

	/**
	 * 淘宝自动登录，方法说明：获取淘宝SessionKey，刷新的时候调用。
	 */
	public final static HashMap refreshSession(Context context, String ref_token_key) {
	    String taobao_user_id = null;
     	String taobao_user_nick = null;
     	String re_expires_in = null;
     	String access_token = null;
     	String refresh_token = null;
     	// -100 stays as the "return" value unless a 200 reply with a non-empty JSON body that has
     	// no "error" key sets it to 0.
     	int reFlag = -100;
        HashMap map = new HashMap();
         
        try {
            // If no version is cached, this dereference throws; the catch-all below absorbs it and
            // the method returns an empty map.
            String refreshUrl = AppApi.getCachedVersion(context).getRefreshLink() + "?client_id=" + "YOUR_TAOBAO_APP_KEY";
            HttpPost request = new HttpPost(refreshUrl);
            b params = new b();
            params.a("refresh_token", ref_token_key);
            params.a("client_id", "YOUR_TAOBAO_APP_KEY");
            params.a("client_secret", "YOUR_TAOBAO_APP_SECRET");
            params.a("grant_type", "refresh_token");
            // 设置请求参数
            Set<Entry<String, String>> set = params.entrySet();
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (Entry<String, String> entry : set) {
                // Only entries accepted by a.a become form fields; the others are left out of the
                // request body.
                if (a.a(entry.getKey(), entry.getValue())) {
                    list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            
                                    
            // 设置编码为utf-8
            UrlEncodedFormEntity entityRequest;
        
            entityRequest = new UrlEncodedFormEntity(list, "UTF-8");
            request.setEntity(entityRequest);
            // 提交请求
            HttpResponse response;
            response = HttpApi.getHttpClient().execute(request);
            String responseContent = EntityUtils.toString(response.getEntity());
            // 请求成功
            if (response.getStatusLine().getStatusCode() == 200) {
                JSONObject json = new JSONObject(responseContent);
                if (json.length() > 0) {
                    if (!json.has("error")) {
                        reFlag = 0;
                        // optString yields "" rather than null for a missing key, so on success
                        // each field is a string, possibly empty.
                        taobao_user_id       = json.optString("taobao_user_id");
                        taobao_user_nick     = json.optString("taobao_user_nick");
                        re_expires_in        = json.optString("re_expires_in");
                        access_token         = json.optString("access_token");
                        refresh_token        = json.optString("refresh_token");
                    }
                }
            }
            // These puts run only when nothing above threw. After any failure the map comes back
            // empty, with no "return" key, so a caller reading "return" gets null.
            map.put("return", reFlag);
            map.put("taobao_user_id", taobao_user_id);
            map.put("taobao_user_nick", taobao_user_nick);
            map.put("re_expires_in", re_expires_in);
            map.put("access_token", access_token);
            map.put("refresh_token", refresh_token);
        } catch (IOException e) {
            
        } catch (JSONException e) {
            
        } catch (Exception e) {
        }
        return map;
    }

	/**
	 * Taobao login opens the login link of the cached version reply, so it needs one.
	 */
	public final static boolean canLoginTaobao(Context context) {
		ServerVersion version = AppApi.getCachedVersion(context);
		return version != null && !TextUtils.isEmpty(version.getLoginLink());
	}

	/**
	 * 搜索提示Api.
	 * <p/>
	 * <a href="http://suggest.taobao.com/sug?q=&code=utf-8&extras=1"></a>, asked of the app server.
	 */
	public final static ApiData searchSuggestions(String q) {
		ApiData apiData = new ApiData();
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(HttpApi.getBaseUrl() + "sug?area=auction&q=");
		// The one-argument URLEncoder.encode uses the platform default charset, so q "red shoes"
		// becomes "red+shoes".
		sbURL.append(URLEncoder.encode(q));
		sbURL.append("&code=utf-8&extras=1");
		try {
			// The query travels only in the URL; c.a is given a form content type and an empty
			// body.
			String hsResponse = c.a(sbURL.toString(), "application/x-www-form-urlencoded;charset=" + "UTF-8", new byte[0]);
			JSONObject json = new JSONObject(hsResponse);
			JSONArray jArr = json.optJSONArray("result");
			// A missing or empty "result" array makes parseSuggestions return null, so getData()
			// is null rather than an empty list.
			apiData.setData(parseSuggestions(jArr));
		} catch (JSONException e) {
			// Errors are reported through the ApiData error field instead of being thrown, and the
			// data stays unset.
			apiData.setE(e);
			e.printStackTrace();
		} catch (IOException e) {
			apiData.setE(e);
			e.printStackTrace();
		}
		return apiData;
	}

	/**
	 * Each element of jArr is itself an array whose first item is the suggestion text, so
	 * [["shoes","120"],["shirt","45"]] yields ["shoes","shirt"]. An element that is not an array
	 * makes optJSONArray return null, and the call below then throws NullPointerException, which
	 * searchSuggestions does not catch.
	 */
	private final static ArrayList parseSuggestions(JSONArray jArr) {
		if (null == jArr || jArr.length() == 0) {
			return null;
		}
		ArrayList items = new ArrayList();
		int iLength = jArr.length();
		for (int i = 0; i < iLength; i++) {
			items.add(jArr.optJSONArray(i).optString(0));
		}
		return items;
	}
}
