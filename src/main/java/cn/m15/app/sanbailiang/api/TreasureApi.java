/*
 * Calls the server to count, add and remove favorites, share an item and fetch share templates. It
 * also keeps a local track list of treasures in "track_scan.bin". Each network method posts
 * through the inherited postRequest helper and returns an ApiData carrying either a result or the
 * exception raised; a result of 0 marks success for actions that return nothing else.
 * saveTrackScan, markContacted, getTrackScans, clearScanFlags and setUserMedal all read the same
 * track list, and each write replaces the whole stored list. The scanned and contacted flags on
 * each Treasure decide which entries are listed and which survive clearing.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ShareTemplate;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TreasureApi extends HttpApi {
	/**
	 * Fetches the favorite count of an item. A status other than 200 becomes a MessageException.
	 */
	public static ApiData getFavoriteCount(Context context, String tsbId, String itemId) {
		// The session is used as returned, with no timestamp fallback as in the job search.
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		// Errors while filling the request are ignored, and the request is still posted.
		try {
			requestData.put("item_id", itemId);
			requestData.put("tsb_id", tsbId);
		} catch (JSONException e) {
		}

		try {
			HttpResponse response = postRequest(context, "favorite_item", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {

				JSONObject object = new JSONObject(data);
				int code = object.optInt("return");
				if (code == 0) {
					// The count comes from "favorite"; optInt gives 0 when that field is absent.
					apiData.setData(object.optInt("favorite"));
				} else {
					apiData.setE(toCodeError(code));
				}
			} else {
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (ClientProtocolException e) {
			apiData.setE(e);
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}

		return apiData;

	}

	public static ApiData addFavorite(Context context, String tsbId, String itemId, String sellerId, String flag) {
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		try {
			// Only non-empty ids are sent, while flag is always put.
			if (!TextUtils.isEmpty(tsbId)) {
				requestData.put("tsb_id", tsbId);
			}
			if (!TextUtils.isEmpty(itemId)) {
				requestData.put("item_id", itemId);
			}
			if (!TextUtils.isEmpty(sellerId)) {
				requestData.put("seller_id", sellerId);
			}
			requestData.put("flag", flag);
		} catch (JSONException e) {
		}

		try {
			HttpResponse response = postRequest(context, "create_favorite", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				// An empty JSON object sets neither data nor an error, so the caller gets an
				// ApiData with both unset.
				if (object.length() > 0) {
					int code = object.optInt("return");
					if (code == 0) {
						apiData.setData(0);
					} else {
						apiData.setE(toCodeError(code));
					}
				}
			} else {
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (IOException e) {
			// ClientProtocolException is a subclass of IOException, so protocol failures also land
			// here.
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}

	/**
	 * Handles the reply the same way as addFavorite: 0 on success, an error for a non-zero code,
	 * and nothing set for an empty object.
	 */
	public static ApiData removeFavorite(Context context, String tsbId, String itemId) {
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("tsb_id", tsbId);
			requestData.put("item_id", itemId);
		} catch (JSONException e) {
		}

		try {
			HttpResponse response = postRequest(context, "destroy_favorite", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				if (object.length() > 0) {
					int code = object.optInt("return");
					if (code == 0) {
						apiData.setData(0);
					} else {
						apiData.setE(toCodeError(code));
					}
				}
			} else {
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
	 * Sends every argument unfiltered to the "share_web" action, plus the user agent from TsbApp
	 * as the channel.
	 */
	public static ApiData shareTreasure(Context context, String tsbId, String itemId, String flag, String text, String type,
			String templateId, String share) {
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("tsb_id", tsbId);
			requestData.put("item_id", itemId);
			requestData.put("flag", flag);
			requestData.put("text", text);
			requestData.put("type", type);
			requestData.put("template_id", templateId);
			requestData.put("share", share);
			requestData.put("channel", TsbApp.getUserAgent());
		} catch (JSONException e) {
		}

		try {
			HttpResponse response = postRequest(context, "share_web", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				if (object.length() > 0) {
					int code = object.optInt("return");
					if (code == 0) {
						apiData.setData(0);
					} else {
						apiData.setE(toCodeError(code));
					}
				}
			} else {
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

	public static ApiData getShareTemplates(Context context) {
		String session = AccountApi.getSession(context);
		ApiData apiData = new ApiData();
		// Posts an empty JSON object, so the action name alone selects the template list.
		JSONObject requestData = new JSONObject();

		try {
			HttpResponse response = postRequest(context, "share_template", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				int code = object.optInt("return");
				if (code == 0) {
					ArrayList<ShareTemplate> shareTemplateList = new ArrayList<ShareTemplate>();
					JSONArray templateArr = object.optJSONArray("templates");
					// A missing "templates" array stops the loop at once, so the result is an
					// empty list rather than null.
					for (int i = 0; templateArr != null && i < templateArr.length(); i++) {
						JSONObject templateJO = templateArr.optJSONObject(i);
						ShareTemplate template = new ShareTemplate();
						template.setFlag(templateJO.optInt("flag"));
						template.setTitle(templateJO.optString("title"));
						template.setContent(templateJO.optString("content"));
						shareTemplateList.add(template);
					}

					apiData.setData(shareTemplateList);
				} else {
					apiData.setE(toCodeError(code));
				}
			} else {
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (IOException e) {
			e.getMessage();
			apiData.setE(e);
		} catch (JSONException e) {
			e.getMessage();
			apiData.setE(e);
		} catch (ResultException e) {
			e.getMessage();
			apiData.setE(e);
		}

		return apiData;
	}

	/**
	 * Stores the whole ApiData, not just the template list, so a failed result is written as well.
	 */
	public static void saveShareTemplates(Context context, ApiData data) {
		FileStorage.write(context, "share_template.bin", data);
	}

	/**
	 * Sets the scanned flag, drops any stored entry with the same key, and puts the treasure at
	 * the front. The key is the first non-empty of tb id, tsb id and weibo id on the new treasure,
	 * and only that field is compared on stored entries; when all three are empty, nothing is
	 * removed. Only the first match is removed, and break ends the loop right after the removal.
	 */
	public static void saveTrackScan(Context context, Treasure treasure) {
		treasure.setScaned(true);
		ArrayList<Treasure> list = (ArrayList<Treasure>) FileStorage.read(context, "track_scan.bin");
		if (null == list) {
			list = new ArrayList<Treasure>();
		} else {
			for (Treasure scan : list) {
				if (!TextUtils.isEmpty(treasure.getTbId())) {
					if (treasure.getTbId().equals(scan.getTbId())) {
						list.remove(scan);
						break;
					}
				} else if (!TextUtils.isEmpty(treasure.getTsbId())) {
					if (treasure.getTsbId().equals(scan.getTsbId())) {
						list.remove(scan);
						break;
					}
				} else if (!TextUtils.isEmpty(treasure.getWeiboId())) {
					if (treasure.getWeiboId().equals(scan.getWeiboId())) {
						list.remove(scan);
						break;
					}
				}
			}
		}

		list.add(0, treasure);
		FileStorage.write(context, "track_scan.bin", list);
	}

	/**
	 * Returns a new list of only the entries whose scanned flag is set, in stored order; the list
	 * is empty when nothing is stored.
	 */
	public static ArrayList<Treasure> getTrackScans(Context context) {
		ArrayList<Treasure> list = (ArrayList<Treasure>) FileStorage.read(context, "track_scan.bin");
		ArrayList<Treasure> scans = new ArrayList<Treasure>();
		if (null != list) {
			for (Treasure treasure : list) {
				if (treasure.isScaned()) {
					scans.add(treasure);
				}
			}
		}

		return scans;
	}

	/**
	 * Because saveTrackScan also sets scanned and moves the entry to the front, a contacted
	 * treasure shows up in getTrackScans until the flags are cleared.
	 */
	public static void markContacted(Context context, Treasure treasure) {
		treasure.setContacted(true);
		saveTrackScan(context, treasure);
	}

	/**
	 * Clears the scanned flag on every entry, then keeps only contacted ones, since scanned is
	 * false for all of them by then. For example, [A scanned, B scanned and contacted] is
	 * rewritten as [B contacted, not scanned]. Nothing is written when the read yields null.
	 */
	public static void clearScanFlags(Context context) {
		ArrayList<Treasure> list = (ArrayList<Treasure>) FileStorage.read(context, "track_scan.bin");
		ArrayList<Treasure> scans = new ArrayList<Treasure>();
		if (null != list) {
			for(int i=0;i<list.size();i++) {
				list.get(i).setScaned(false);
			}
			for (Treasure treasure : list) {
				if (treasure.isContacted() || treasure.isScaned()) {
					scans.add(treasure);
				}
			}
			FileStorage.write(context, "track_scan.bin", scans);
		}
	}
	
	/**
	 * Sets the medal on every stored entry whose user id equals userId, then rewrites the list.
	 * userId must be non-null because equals is called on it.
	 */
	public static void setUserMedal(Context context,String userId,String medal) {
		ArrayList<Treasure> list = (ArrayList<Treasure>) FileStorage.read(context, "track_scan.bin");
		if(null!=list) {
			for(Treasure t:list) {
				if(userId.equals(t.getUserId())) {
					t.setUserMedal(medal);
				}
			}
			FileStorage.write(context, "track_scan.bin", list);
		}
	}
}
