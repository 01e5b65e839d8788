/*
 * Wrappers for friend and follow endpoints. Each gets the account session from AccountApi, builds
 * a JSON body, calls postRequest, and on HTTP 200 with "return" 0 places parsed data on an
 * ApiData. Otherwise they set an error on it. Lists come through three private parsers:
 * parseUsers, parseWeiboFriends and parseTimelines, shared between the public calls. updateFollow
 * also changes the friend count in the locally stored AccountInfo. Most methods skip an empty
 * reply object without setting anything, so a caller can receive an ApiData with neither data nor
 * error.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与好友关系相关的服务器api
 */
public final class FriendApi extends HttpApi {

	/**
	 * 获取好友/被关注用户列表
	 * 
	 * @param context
	 * @param apiName
	 *            接口名称(friends/followers)
	 * @param userId
	 *            获取列表的用户id
	 * @param pageIndex
	 *            页数
	 * @param size
	 *            一页返回数目
	 * @return
	 */
	public static ApiData getFriends(Context context, String apiName, String userId, String pageIndex,
			String size) {
		
		// 获取session
		String session = AccountApi.getSession(context);
		// apiName is posted as the endpoint and also decides which count and array keys are read
		// from the reply.
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();

		try {
			body.put("user_id", userId);
			body.put("current", pageIndex);
			body.put("size", size);

		} catch (JSONException e1) {
		}
		try {
			// 获得响应
			HttpResponse response = postRequest(context, apiName, body, session, false);

			String json = EntityUtils.toString(response.getEntity());
			// 调试信息

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				// An empty reply object sets neither data nor error on apiData.
				if (result.length() > 0) {

					// optInt turns a missing "return" into 0, which counts as success.
					int ret = result.optInt("return");
					if (ret == 0) {
						PagableData itemsData = new PagableData();
						itemsData.setPageIndex(result.optInt("current"));
						// Any name other than "friends", not only "followers", reads the followers
						// keys.
						if (apiName.equals("friends")) {
							itemsData.setTotal(result.optInt("friends_count"));
							itemsData.setData(parseUsers(result.optJSONArray("friends")));
						} else {
							itemsData.setTotal(result.optInt("followers_count"));
							itemsData.setData(parseUsers(result.optJSONArray("followers")));
						}
						apiData.setData(itemsData);
					} else {
						// 返回错误码
						apiData.setE(toCodeError(ret));
					}
				}
			} else {
				// 状态码错误
				// A non-200 status becomes an error built from the status line text. The body is
				// read but not parsed.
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
	 * 解析json的array成为User列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static ArrayList<User> parseUsers(JSONArray jsonArray) {
		// A missing array gives null rather than an empty list, so the PagableData can carry null
		// data.
		if (jsonArray == null) {
			return null;
		}

		ArrayList<User> users = new ArrayList<User>();
		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {

			// Elements that are not objects are skipped, so the list can be shorter than the
			// array.
			if (jsonArray.opt(i) instanceof JSONObject) {
				JSONObject o = (JSONObject) jsonArray.opt(i);

				User user = new User();
				user.setTsbUid(o.optString("user_id"));
				user.setTaobaoUid(o.optString("seller_id"));
				user.setWeiboUid(o.optString("weibo_uid"));
				user.setUsername(o.optString("username"));

				String avatar = o.optString("avatar");
				if (!TextUtils.isEmpty(avatar)) {
					// An avatar without either extension gets ".jpg" appended, for example
					// "avatar/12" becomes "avatar/12.jpg". An empty avatar stays empty.
					if (!avatar.endsWith(".jpg") && !avatar.endsWith(".png")) {
						avatar += ".jpg";
					}
				}
				user.setAvatar(avatar);
				user.setIsFriend((o.optInt("is_friend")));
				user.setVerified(o.optInt("verified"));
				user.setVerifyType(o.optInt("verify_type"));
				user.setSellerType(o.optInt("seller_type"));
				users.add(user);
			}
		}

		return users;
	}

	/**
	 * 获取微博好友
	 * 
	 * @param context
	 * @param cursor
	 *            数据指针，填写上次返回的next_cursor
	 * @param count
	 *            一页数目
	 * @return
	 */
	public static ApiData getWeiboFriends(Context context, String cursor, String count) {
		// 获取session
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();

		try {
			body.put("cursor", cursor);
			body.put("count", count);
		} catch (JSONException e) {
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "weibo_friends", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());
			// 调试信息

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				if (result.length() > 0) {

					// getInt, unlike the optInt used elsewhere, throws JSONException for a missing
					// or non-numeric "return", and that exception is stored as the error.
					int ret = result.getInt("return");

					if (ret == 0) {
						PagableData itemsData = new PagableData();
						itemsData.setData(parseWeiboFriends(context, "weibo_friends",
								result.optJSONArray("friend_list")));
						// The server's next_cursor is kept in the page index field. The caller
						// passes it back as cursor to fetch the next page.
						itemsData.setPageIndex(result.optInt("next_cursor"));
						apiData.setData(itemsData);
					} else {
						// 返回错误码
						apiData.setE(toCodeError(ret));
					}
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
	 * 搜索微博好友
	 * 
	 * @param context
	 * @param keyword
	 *            关键字
	 * @param count
	 *            显示条数
	 * @return
	 */
	public static ApiData searchWeiboFriends(Context context, String keyword, String count) {
		// 获取session
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();

		try {
			body.put("keyword", keyword);
			body.put("count", count);
			body.put("type", 0);
		} catch (JSONException e) {
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "weibo_at_users", body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				if (result.length() > 0) {

					int ret = result.optInt("return");

					if (ret == 0) {
						// The bare list is stored here, not a PagableData, so the two Weibo
						// methods return different data types.
						apiData.setData(parseWeiboFriends(context, "weibo_at_users",
								result.optJSONArray("user_list")));
					} else {
						// 返回错误码
						apiData.setE(toCodeError(ret));
					}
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
	 * 解析json的array成为WeiboFriend列表
	 * 
	 * @param jsonArray
	 * @param apiName
	 * @return
	 */
	private static ArrayList<WeiboFriend> parseWeiboFriends(Context context, String apiName,
			JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}

		ArrayList<WeiboFriend> users = new ArrayList<WeiboFriend>();
		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			// Elements are cast straight to JSONObject without the instanceof filter used in
			// parseUsers, so the list has one entry per array element.
			JSONObject o = (JSONObject) jsonArray.opt(i);
			WeiboFriend user = new WeiboFriend();

			// Only "weibo_friends" reads id, screen_name and profile_image_url. Every other name
			// reads uid and nickname instead.
			if (apiName.equals("weibo_friends")) {
				// 获取微博好友列表
				user.setWeiboUid(o.optString("id"));
				user.setScreenName(o.optString("screen_name"));
				user.setAvatar(o.optString("profile_image_url"));
			} else {
				// 搜索微博好友列表
				user.setWeiboUid(o.optString("uid"));
				user.setScreenName(o.optString("nickname"));
				// The avatar is formatted from a string resource with the Weibo uid, so it must
				// follow the setWeiboUid call above.
				user.setAvatar(context.getString(R.string.url_screenshot, user.getWeiboUid()));
			}
			users.add(user);
		}

		return users;
	}

	/**
	 * 搜索好友
	 * 
	 * @param context
	 * @param url
	 *            url
	 * @param pageIndex
	 *            页数
	 * @param size
	 *            一页返回数目
	 * @param keyword
	 *            查找用户的关键字
	 * @return
	 */
	public static ApiData searchFriend(Context context, String url, String pageIndex, String size,
			String keyword) {

		// 获取session
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();
		try {
			// Body fields are filled only for "search_friend". Any other url is posted with an
			// empty body.
			if (url.equals("search_friend")) {
				body.put("current", pageIndex);
				body.put("size", size);
				body.put("keyword", keyword);
			}
		} catch (JSONException e) {
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, url, body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());
			// 调试信息

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);

				if (result.length() > 0) {

					int ret = result.optInt("return");
					if (ret == 0) {
						PagableData itemsData = new PagableData();
						// Results are parsed by parseUsers from "friend_list", with the total
						// taken from "count".
						itemsData.setData(parseUsers(result.optJSONArray("friend_list")));
						itemsData.setPageIndex(result.optInt("current"));
						itemsData.setTotal(result.optInt("count"));
						apiData.setData(itemsData);
					} else {
						// 返回错误码
						apiData.setE(toCodeError(ret));
					}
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
	 * 建立或消除关注关系
	 * 
	 * @param context
	 * @param apiName
	 *            接口名称(follow时建立关注)
	 * @param followId
	 *            关注用户的id
	 * @return
	 */
	public static ApiData updateFollow(Context context, String apiName, String followId) {

		// apiName is both the endpoint posted to and the switch that decides whether the local
		// friend count goes up or down.
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();
		try {
			body.put("uid", followId);
		} catch (JSONException e) {
			apiData.setE(e);
			e.printStackTrace();
		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, apiName, body, session, false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				int ret = new JSONObject(json).optInt("return");
				if (ret == 0) {
					// The stored data is the return code, which is always 0 on this path.
					apiData.setData(ret);
					// 更改好友数
					AccountInfo accountInfo = AccountApi.loadAccountInfo(context);
					// With no stored AccountInfo the count change is skipped. Otherwise "follow"
					// adds one and any other name subtracts one, for example 5 becomes 6 after a
					// follow. The result is then written to "MyUserInfo.bin".
					if (accountInfo != null) {
						int n = accountInfo.getFriendCount();
						if ("follow".equals(apiName)) {
							++n;
							accountInfo.setFriendCount(n);
						} else {
							--n;
							accountInfo.setFriendCount(n);
						}
						FileStorage.saveObject(context, "MyUserInfo.bin", accountInfo);
					}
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
			e.printStackTrace();
		} catch (JSONException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			apiData.setE(e);
			e.printStackTrace();
		}
		return apiData;
	}

	/**
	 * 获取好友圈的内容
	 * 
	 * @param context
	 * @param userId
	 *            要查询的品味圈id
	 * @param startIndex
	 *            开始的数组标
	 * @param size
	 *            分页大小
	 * @return
	 */
	public static ApiData getTimeline(Context context, String userId, String startIndex, String size) {
		// 获取session
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();

		// 生成消息体
		JSONObject body = new JSONObject();

		try {
			if (!TextUtils.isEmpty(userId)) {
				body.put("user_id", userId); // 为空时不提交
			}
			body.put("current", startIndex); // 列表的起始位置
			body.put("size", size);
		} catch (JSONException e) {

		}

		try {
			// 获得响应
			HttpResponse response = postRequest(context, "friends_timeline", body, session,
					false);

			// 解析响应
			String json = EntityUtils.toString(response.getEntity());
			// 调试信息

			// 状态码检查
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject result = new JSONObject(json);
				if (result.length() > 0) {
					// As with optInt elsewhere, a missing "return" is read as 0 and treated as
					// success.
					int ret = result.optInt("return");
					if (ret == 0) {
						PagableData timelineData = new PagableData();
						timelineData.setPageIndex(result.optInt("current")); // 起始位置
						timelineData.setTotal(result.optInt("count")); // 动态条数
						timelineData.setData(parseTimelines(result.optJSONArray("timeline"))); // 动态列表
						apiData.setData(timelineData);
					} else {
						// 返回错误码
						apiData.setE(toCodeError(ret));
					}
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
	 * 解析json的array成为品味圈列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static ArrayList<Timeline> parseTimelines(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}

		ArrayList<Timeline> items = new ArrayList<Timeline>();
		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			// Each element is cast straight to JSONObject, as in parseWeiboFriends, so one
			// Timeline is built per element.
			JSONObject o = (JSONObject) jsonArray.opt(i);

			Timeline timeline = new Timeline(); // timeline列表
			timeline.setUser_id(o.optString("user_id")); // 用户id
			timeline.setUsername(o.optString("username")); // 用户名称
			// 头像没有.jpg或.png扩展名时补上.jpg
			String avatar = o.optString("avatar");
			if (!TextUtils.isEmpty(avatar)) {
				if (!avatar.endsWith(".jpg") && !avatar.endsWith(".png")) {
					avatar += ".jpg";
				}
			}
			timeline.setAvatar(avatar);
			timeline.setVerified(o.optInt("verified"));
			timeline.setVerify_type(o.optInt("verify_type")); // 认证类型
			timeline.setAction(o.optInt("action")); // 动作
			timeline.setItem_id(o.optString("item_id")); // 单品id
			timeline.setTitle(o.optString("title")); // 单品title
			timeline.setSeller_type(o.optInt("seller_type")); // 商家类型
			timeline.setPic_url(o.optString("pic_url")); // 单品图片
			timeline.setDate(o.optString("date")); // 时间
			timeline.setWeiboUid(o.optString("weibo_uid"));
			timeline.setTsbId(o.optString("tsb_id"));
			timeline.setSellerId(o.optString("seller_id"));
			// The flag is copied as an int, and a missing value becomes 0.
			timeline.setFlag(o.optInt("flag"));

			items.add(timeline);
		}

		return items;
	}

}
