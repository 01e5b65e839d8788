/*
 * Static helpers that each build a JSON body, post it under an endpoint name through the inherited
 * postRequest, and turn the reply into either a HashMap with one "return" entry or an ApiData
 * holding data or an exception. isNetworkAvailable and getRecommendApps save their successful
 * ApiData to files through FileStorage. getCachedVersion reads "versionInfo.bin" back, and
 * isTaobaoUpdateRequired decides from that copy. So both reflect the last successful
 * isNetworkAvailable call, not the current server state. uploadApns and getRecommendApps can run
 * without a login, because they fall back to the device hash or a timestamp as the session.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.Build;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.RecommendApp;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.lib.tracking.LogFormat;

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
 * 使用应用功能的服务器api
 */
public final class AppApi extends HttpApi {
	/**
	 * 上传apn推送信息
	 * 
	 * @param context
	 * @param token
	 *            deviceToken
	 * @param state
	 *            apn推送情况
	 * @return
	 */
	public static HashMap uploadApns(Context context, String token, int state) {
		// 获取session
		String session;
		// When no account is logged in, the device id hash is sent as the session, so push
		// registration still works for anonymous users.
		if (AccountApi.isLoggedIn(context)) {
			session = AccountApi.getSession(context);
		} else {
			session = TsbApp.deviceIdHash;
		}

		HashMap result = new HashMap();
		// 生成消息体
		JSONObject body = new JSONObject();
		// ret keeps this starting value when anything goes wrong except a ResultException. That
		// covers an IOException, a JSON error, a non-200 status, an empty reply object, or a reply
		// without "return". Only a ResultException turns it into -999.
		Object ret = -100;

		try {
			body.put("app_id", 8);
			body.put("app_version", "3.2.2");
			body.put("imei", TsbApp.deviceIdHash);
			body.put("accept_push", state);

			if (!TextUtils.isEmpty(token)) {
				body.put("device", token);
			}

			// 已选择学校时一并提交
			SharedPreferences unsettingPrefs = context.getSharedPreferences(
					"base_pref", Context.MODE_PRIVATE);
			// An unset preference yields the default 0, and the zone field is then left out of the
			// body.
			int zoneId = unsettingPrefs.getInt("univ_id",
					0);
			if (zoneId != 0) {
				body.put("zone_id", zoneId);
			}
		} catch (JSONException e1) {
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "apns", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject jobj = new JSONObject(json);

				if (jobj.length() > 0) {
					// get, not optInt, so the value keeps whatever JSON type the server sent, and
					// a missing key throws JSONException, which leaves ret unchanged.
					ret = jobj.get("return");
				}
			} else {
				// 状态码错误
			}
		} catch (IOException e) {
		} catch (JSONException e) {

		} catch (ResultException e) {
			ret = -999;
		}

		result.put("return", ret);
		return result;
	}

	/**
	 * 检查版本并缓存服务器返回的版本信息
	 * 
	 * @param context
	 * @return
	 */
	public static ApiData isNetworkAvailable(Context context) {
		// 获取session
		String session = AccountApi.getSession(context);
		// The version endpoint is posted with the logged-in session. The reply is unpacked into a
		// ServerVersion, which is also written to "versionInfo.bin" on success.
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();
		try {
			body.put("app_id", 8);
			body.put("version", "3.2.2");
			body.put("useragent", TsbApp.getUserAgent());
			body.put("imei", TsbApp.deviceIdHash);
			// Model and brand are joined with no separator before escaping.
			body.put("device", LogFormat.escape(Build.MODEL + Build.BRAND));
			body.put("os", LogFormat.escape(Build.VERSION.RELEASE));
			body.put("network", LogFormat.escape(AppUtils.getNetworkType(context)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "version", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				// optInt gives 0 when "return" is absent or not numeric, so a reply such as
				// {"version":"x"} counts as success.
				int ret = result.optInt("return");

				if (ret == 0) {
					ServerVersion serverVersion = new ServerVersion();
					// A missing update_taobao defaults to 1, so isTaobaoUpdateRequired then
					// reports true. Other missing int fields become 0 and missing strings become
					// "".
					serverVersion.setUpdateTaobao(result.optInt("update_taobao", 1));
					serverVersion.setVersion(result.optString("version"));
					serverVersion.setUrl(result.optString("url"));
					serverVersion.setUpgrade(result.optInt("upgrade"));
					serverVersion.setLog(result.optString("log"));
					serverVersion.setCategoryVersion(result.optInt("category_version"));
					serverVersion.setTsbcateVersion(result.optInt("tsb_cate_version"));
					serverVersion.setBannerVersion(result.optInt("banner_version"));
					serverVersion.setIconVersion(result.optInt("icon_version"));
					serverVersion.setAppRecommendVersion(result.optInt("app_recommend_version"));
					serverVersion.setPurchaseLink(result.optString("purchase_link"));
					serverVersion.setTemplateVersion(result.optInt("template_version"));
					serverVersion.setMediaUrl(result.optString("media_url"));
					serverVersion.setApiUrl(result.optString("api_url"));
					serverVersion.setRefreshLink(result.optString("refresh_link"));
					serverVersion.setLoginLink(result.optString("login_link"));
					serverVersion.setShareTemplateVersion(result.optInt("share_template_version"));
					apiData.setData(serverVersion);

					// The cache is written only on success, so a failed check leaves the previous
					// file in place and getCachedVersion keeps returning the last good version.
					FileStorage.saveObject(context, "versionInfo.bin", apiData);
				} else {
					// 返回错误码
					apiData.setE(toCodeError(ret));
				}
			} else {
				// 状态码错误
				apiData.setE(toMessageError(response.getStatusLine().toString()));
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
	 * 感受反馈信息
	 * 
	 * @param context
	 * @param username
	 *            用户邮箱
	 * @param feedback
	 *            反馈内容
	 * @return
	 */
	public static HashMap addFeedback(Context context, String username, String feedback) {
		// 获取session
		String session = AccountApi.getSession(context);

		HashMap result = new HashMap();
		// 生成消息体
		JSONObject body = new JSONObject();
		// ret follows the same rules as in uploadApns: it stays at this value on any failure
		// except a ResultException, which sets -999.
		Object ret = -100;

		try {
			body.put("app_id", 8);
			body.put("version", "3.2.2");
			body.put("useragent", TsbApp.getUserAgent());
			body.put("email", username);
			body.put("feedback", feedback);
		} catch (JSONException e1) {
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "feedback", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject jobj = new JSONObject(json);

				if (jobj.length() > 0) {
					ret = jobj.get("return");
				}
			} else {
				// 状态码错误
			}
		} catch (IOException e) {
		} catch (JSONException e) {

		} catch (ResultException e) {
			ret = -999;
		}

		result.put("return", ret);
		return result;
	}

	/**
	 * 获取当前应用保存的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static ServerVersion getCachedVersion(Context context) {
		ApiData version = (ApiData) FileStorage.readObject(context,
				"versionInfo.bin");

		// The cast relies on "versionInfo.bin" holding an ApiData whose data is a ServerVersion,
		// as written by isNetworkAvailable. When readObject gives null, so does this method.
		return version != null ? (ServerVersion) version.getData() : null;
	}

	/**
	 * 获取推荐产品
	 * 
	 * @param context
	 * @return
	 */
	public static ApiData getRecommendApps(Context context) {
		// 以时间戳作为session
		String session = System.currentTimeMillis() + "";
		// A timestamp is used as the session instead of AccountApi, so this call needs no login.
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();
		try {
			body.put("app_id", 8);
			body.put("app_version", "3.2.2");
		} catch (JSONException e1) {
			// A failure while building the body is recorded, but the request is still sent. A
			// later outcome can overwrite this error or leave it beside the data.
			apiData.setE(e1);
			e1.printStackTrace();
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "get_recommend_app", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());
			// 调试信息

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				int ret = result.optInt("return");

				if (ret == 0) {
					// The server's list version is stored on the ApiData before the whole object
					// is cached in "recommendApp.bin".
					apiData.setVersion(result.optInt("version"));
					apiData.setData(parseRecommendApps(result.optJSONArray("data")));
					FileStorage.saveObject(context, "recommendApp.bin", apiData);
				} else {
					// 返回错误码
					apiData.setE(toCodeError(ret));
				}
			} else {
				// 状态码错误
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (JSONException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (ParseException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (IOException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			apiData.setE(e);
			e.printStackTrace();
		}
		return apiData;
	}

	private static ArrayList<RecommendApp> parseRecommendApps(JSONArray array) {
		ArrayList<RecommendApp> recommendApps = new ArrayList<RecommendApp>();
		// Both null and empty input give an empty list rather than null, unlike the parsers in
		// FriendApi.
		if (array == null || array.length() == 0) {
			return recommendApps;
		}
		for (int i = 0; i < array.length(); i++) {
			RecommendApp recommendApp = new RecommendApp();
			JSONObject json = array.optJSONObject(i);
			recommendApp.setPicUrl(json.optString("pic_url"));
			recommendApp.setName(json.optString("name"));
			recommendApp.setDescription(json.optString("description"));
			recommendApp.setDownUrl(json.optString("down_url"));
			recommendApps.add(recommendApp);
		}
		return recommendApps;
	}

	/**
	 * 根据缓存的版本信息判断update_taobao是否为1，没有缓存时也返回true。
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTaobaoUpdateRequired(Context context) {
		ServerVersion version = AppApi.getCachedVersion(context);
		// The result is true with no cache or when update_taobao is 1. A cached value of 0 gives
		// false.
		return version == null || 1 == version.getUpdateTaobao();
	}
}
