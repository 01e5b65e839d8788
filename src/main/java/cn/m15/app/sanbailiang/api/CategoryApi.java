/*
 * Fetches three category sets from the server and saves each successful result to its own file as
 * a serialized ApiData. Every fetch goes through the private post, which adds the app id and
 * version to the body and passes it to HttpApi.postForReply. A null reply means the error is
 * already stored in the returned ApiData, and nothing is saved, so any older file stays in place.
 * The Taobao tree is parsed recursively, and once it is saved TaobaoCategoryManager is told to
 * clear its categories. Callers read the saved app categories back through getCachedCategories.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.TsbCategory;
import cn.m15.app.sanbailiang.entity.TsbCategoryNum;
import cn.m15.app.sanbailiang.entity.TsbSubCategory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own categories (category.bin), their item counts (category_num.bin) and the Taobao
 * category tree (taobao_category.bin). Each successful fetch caches its whole ApiData.
 */
public final class CategoryApi extends HttpApi {

	public static ApiData fetchTsbCategories(Context context) {
		ApiData result = new ApiData();
		// The body starts empty; post adds only the app id and version to it.
		JSONObject reply = post(context, "get_tsb_categories", new JSONObject(), result);
		if (reply != null) {
			ArrayList categories = new ArrayList();
			JSONArray array = reply.optJSONArray("categories");
			// A missing categories array gives an empty list, which is still saved and replaces
			// the previous file.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				TsbCategory category = new TsbCategory();
				category.setCid(json.optString("cid"));
				category.setName(json.optString("name"));
				category.setIcon(json.optString("icon"));
				ArrayList subCategories = new ArrayList();
				JSONArray subArray = json.optJSONArray("sub_categories");
				for (int j = 0; subArray != null && j < subArray.length(); j++) {
					JSONObject subJson = subArray.optJSONObject(j);
					TsbSubCategory subCategory = new TsbSubCategory();
					subCategory.setCid(subJson.optString("cid"));
					subCategory.setName(subJson.optString("name"));
					subCategory.setIcon(subJson.optString("icon"));
					subCategories.add(subCategory);
				}
				category.setTsbSubCategories(subCategories);
				categories.add(category);
			}
			// optInt gives 0 when the reply has no version.
			result.setVersion(reply.optInt("version"));
			result.setData(categories);
			FileStorage.saveObject(context, "category.bin", result);
		}
		return result;
	}

	/**
	 * The cached TsbCategory list, or null.
	 */
	public static ArrayList getCachedCategories(Context context) {
		ApiData data = (ApiData) FileStorage.loadObject(context, "category.bin");
		return data == null ? null : (ArrayList) data.getData();
	}

	/**
	 * Same as getCachedCategories.
	 */
	public static ArrayList isNetworkAvailable(Context context) {
		return getCachedCategories(context);
	}

	public static ApiData fetchCategoryNums(Context context, String city) {
		ApiData result = new ApiData();
		JSONObject body = new JSONObject();
		try {
			// A null city is sent as an empty string, so the city key is always present in the
			// body.
			body.put("city", city == null ? "" : city);
		} catch (JSONException e) {
		}
		JSONObject reply = post(context, "get_category_nums", body, result);
		if (reply != null) {
			ArrayList nums = new ArrayList();
			JSONArray array = reply.optJSONArray("nums");
			for (int i = 0; array != null && i < array.length(); i++) {
				TsbCategoryNum num = new TsbCategoryNum();
				num.setCid(array.optJSONObject(i).optString("cid"));
				num.setNumber(array.optJSONObject(i).optInt("number"));
				nums.add(num);
			}
			// This fetch reads no version, so the saved ApiData keeps version 0.
			result.setData(nums);
			FileStorage.saveObject(context, "category_num.bin", result);
		}
		return result;
	}

	/**
	 * Fetches up to size children of parentId, each with its own children.
	 */
	public static ApiData fetchTaobaoCategories(Context context, String size, String parentId) {
		ApiData result = new ApiData();
		JSONObject body = new JSONObject();
		try {
			// size is sent as an int, produced by ValueConverter.parseInt with 30 as its second
			// argument.
			body.put("size", ValueConverter.parseInt(size, 30));
			body.put("parent_cid", parentId);
		} catch (JSONException e) {
		}
		JSONObject reply = post(context, "get_taobao_categories", body, result);
		if (reply != null) {
			result.setVersion(reply.optInt("version"));
			result.setData(parseTaobaoCategories(reply.optJSONArray("categories")));
			FileStorage.saveObject(context, "taobao_category.bin", result);
			// Called only after the new tree has been written to taobao_category.bin.
			TaobaoCategoryManager.getInstance().clearCategories();
		}
		return result;
	}

	private static ArrayList parseTaobaoCategories(JSONArray array) {
		// This check also ends the recursion: a category without sub_categories gets null, not an
		// empty list. The nesting depth follows the reply.
		if (array == null) {
			return null;
		}
		ArrayList categories = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			TaobaoCategory category = new TaobaoCategory();
			category.setId(json.optString("cid"));
			category.setParentCategoryId(json.optString("parent_cid"));
			category.setName(json.optString("name"));
			category.setSubCategory(parseTaobaoCategories(json.optJSONArray("sub_categories")));
			categories.add(category);
		}
		return categories;
	}

	/**
	 * Posts body with the app's id and version; returns the reply when its return is 0, otherwise
	 * puts the error into result and returns null.
	 */
	private static JSONObject post(Context context, String endpoint, JSONObject body, ApiData result) {
		try {
			// The body is changed in place, so these values overwrite any app_id or app_version
			// the caller already set.
			body.put("app_id", 8);
			body.put("app_version", "3.2.2");
		} catch (JSONException e) {
		}
		// These calls carry no login session; the X-Session header holds the current time in
		// milliseconds as text instead.
		return postForReply(context, endpoint, body, System.currentTimeMillis() + "", result);
	}
}
