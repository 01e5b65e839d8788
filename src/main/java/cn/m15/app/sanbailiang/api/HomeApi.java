/*
 * Fetches home-screen banners, icons and seller shows from the server and gives callers the cached
 * banners and icons. Each fetch posts a named request whose JSON carries the app id, checks the
 * HTTP status and then the JSON "return" code, and reports the outcome on an ApiData, recording
 * failures through setE instead of throwing them. Banners are cached whole in banner.bin and icons
 * in icon.bin, and the getters read those files back and filter them by page, home or flag. Icon
 * sort weights survive a new fetch because mergeCachedIconSort copies them from the old icon.bin,
 * and saveIconSortWeights writes changed weights into it.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.PushBanner;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.entity.Scene;
import cn.m15.app.sanbailiang.entity.SellerShow;
import cn.m15.app.sanbailiang.entity.SubScene;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeApi extends HttpApi {

	/**
	 * 获取Banner并存入缓存
	 * @param context
	 * @return
	 */
	public static ApiData isNetworkAvailable(Context context) {
		ApiData result = new ApiData();
		HttpResponse httpResponse = null;
		String request = "get_banners";
		String msgId = System.currentTimeMillis() + "";
		JSONObject contentJSON = new JSONObject();
		// The city is added only when it is non-empty; a JSONException while building the body is
		// recorded on the result, but the request below is still sent.
		try {
			String city = AppUtils.getCity(context);
			if (!TextUtils.isEmpty(city)) {
				contentJSON.put("city", city);
			}
			contentJSON.put("app_id", 8);
			contentJSON.put("app_version", "3.2.2");
		} catch (JSONException e) {
			e.printStackTrace();
			result.setE(e);
		}

		try {
			httpResponse = postRequest(context, request, contentJSON, msgId,
					false);
			// The body is read before the status is checked, and it is parsed as JSON only on HTTP
			// 200.
			String response = EntityUtils.toString(httpResponse.getEntity());
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject responseJSON = new JSONObject(response);
				// A missing "return" field reads as 0 through optInt and so counts as success.
				int statuscode = responseJSON.optInt("return");
				if (statuscode == 0) {
					result.setVersion(responseJSON.optInt("version"));
					result.setData(parseBanners(responseJSON.optJSONArray("push")));
					// The whole ApiData, version included, is cached rather than just the list,
					// which is why getBannersForPages casts what it reads back to ApiData.
					FileStorage.saveObject(context, "banner.bin", result);
				} else {
					// On a non-zero code the inherited toCodeError supplies the error and
					// banner.bin keeps its previous contents.
					result.setE(toCodeError(statuscode));
				}
			} else {
				result.setE(toMessageError(httpResponse.getStatusLine()
						.toString()));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (ResultException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (IOException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (JSONException e) {
			e.printStackTrace();
			result.setE(e);
		}
		return result;
	}

	/**
	 * Maps each object in the "push" array to a PushBanner; a null array gives an empty list and
	 * non-object entries are skipped. Missing numbers read as 0 and missing strings as empty. Two
	 * keys are renamed on the way: link_type feeds pushType and info feeds link. Scenes are set
	 * only when the key exists, so a banner without it keeps PushBanner's default.
	 */
	private static ArrayList parseBanners(JSONArray bannersJSONArray) {
		ArrayList<PushBanner> banners = new ArrayList<PushBanner>();
		if (bannersJSONArray != null) {
			for (int i = 0; i < bannersJSONArray.length(); i++) {
				JSONObject bannerJSONObject = bannersJSONArray.optJSONObject(i);
				if (bannerJSONObject != null) {
					PushBanner banner = new PushBanner();
					banner.setPid(bannerJSONObject.optInt("pid"));
					banner.setTitle(bannerJSONObject.optString("title"));
					banner.setFlag(bannerJSONObject.optInt("flag"));
					banner.setShowCid(bannerJSONObject.optInt("show_cid"));
					banner.setUuid(bannerJSONObject.optString("uuid"));
					banner.setPushType(bannerJSONObject.optInt("link_type"));
					banner.setLink(bannerJSONObject.optString("info"));
					banner.setPage(bannerJSONObject.optInt("page"));
					banner.setOpenBrowser(bannerJSONObject.optInt("open_browser"));
					banner.setDataModel(bannerJSONObject.optInt("data_model"));
					if (bannerJSONObject.has("scenes")) {
						banner.setScenes(parseScenes(bannerJSONObject
								.optJSONArray("scenes")));
					}
					banners.add(banner);
				}
			}
		}
		return banners;
	}

	/**
	 * Returns null rather than an empty list for a null array, so a "scenes" key that holds no
	 * array leaves the banner or icon with null scenes. Each scene's sub_scene array goes through
	 * parseSubScenes by the same rules.
	 */
	private static ArrayList parseScenes(JSONArray scenesJSONArray) {
		if (scenesJSONArray == null)
			return null;
		ArrayList<Scene> scenes = new ArrayList<Scene>();
		JSONObject sceneJSONObject;
		for (int i = 0, size = scenesJSONArray.length(); i < size; i++) {
			sceneJSONObject = scenesJSONArray.optJSONObject(i);
			if (sceneJSONObject != null) {
				Scene scene = new Scene();
				scene.setTid(sceneJSONObject.optString("tid"));
				scene.setName(sceneJSONObject.optString("name"));
				scene.setBgColor(sceneJSONObject.optString("bg_color"));
				scene.setSubScenes(parseSubScenes(sceneJSONObject
						.optJSONArray("sub_scene")));
				scenes.add(scene);
			}
		}
		return scenes;

	}

	/**
	 * Same rules as parseScenes: null in gives null out, and entries that are not objects are
	 * skipped.
	 */
	private static ArrayList parseSubScenes(JSONArray subScenesJSONArray) {
		if (subScenesJSONArray == null)
			return null;
		ArrayList<SubScene> subScenes = new ArrayList<SubScene>();
		JSONObject subSceneJSONObject;
		for (int i = 0, size = subScenesJSONArray.length(); i < size; i++) {
			subSceneJSONObject = subScenesJSONArray.optJSONObject(i);
			if (subSceneJSONObject != null) {
				SubScene subScene = new SubScene();
				subScene.setTid(subSceneJSONObject.optString("tid"));
				subScene.setName(subSceneJSONObject.optString("name"));
				subScene.setPhoto(subSceneJSONObject.optString("photo"));
				subScene.setDataModel(subSceneJSONObject.optInt("data_model"));
				subScene.setShowCid(subSceneJSONObject.optInt("show_cid"));
				subScenes.add(subScene);
			}
		}
		return subScenes;

	}

	/**
	 * 获取Icon并存入缓存
	 * @param context
	 * @return
	 */
	public static ApiData fetchIcons(Context context) {
		ApiData result = new ApiData();
		HttpResponse httpResponse = null;
		String request = "get_icons";
		String msgId = System.currentTimeMillis() + "";
		JSONObject contentJSON = new JSONObject();
		try {
			String city = AppUtils.getCity(context);
			if (!TextUtils.isEmpty(city)) {
				contentJSON.put("city", city);
			}
			contentJSON.put("app_id", 8);
			contentJSON.put("app_version", "3.2.2");
		} catch (JSONException e) {
			e.printStackTrace();
			result.setE(e);
		}

		try {
			httpResponse = postRequest(context, request, contentJSON, msgId,
					false);
			String response = EntityUtils.toString(httpResponse.getEntity());
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject responseJSON = new JSONObject(response);
				int statuscode = responseJSON.optInt("return");
				if (statuscode == 0) {
					result.setVersion(responseJSON.optInt("version"));
					// parseIcons may make one extra synchronous mobile_recycle request per flag-6
					// icon, so this step can cost several round trips.
					result.setData(parseIcons(context, responseJSON.optJSONArray("push")));
					mergeCachedIconSort(context, result);//按照缓存中pid相同的model的sortWeight，更新新拿到的
				} else {
					// On a server error icon.bin is not rewritten, whereas the success path always
					// saves through mergeCachedIconSort.
					result.setE(toCodeError(statuscode));
				}
			} else {
				result.setE(toMessageError(httpResponse.getStatusLine()
						.toString()));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (ResultException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (IOException e) {
			e.printStackTrace();
			result.setE(e);
		} catch (JSONException e) {
			e.printStackTrace();
			result.setE(e);
		}
		return result;
	}

	/**
	 * Same mapping rules as parseBanners, plus home and push_has_new (stored as hasNew);
	 * sortWeight is never set here and comes later from mergeCachedIconSort.
	 */
	private static ArrayList parseIcons(Context context, JSONArray iconsJSONArray) {
		ArrayList<PushIcon> icons = new ArrayList<PushIcon>();
		if (iconsJSONArray != null) {
			for (int i = 0; i < iconsJSONArray.length(); i++) {
				JSONObject iconJSONObject = iconsJSONArray.optJSONObject(i);
				if (iconJSONObject != null) {
					PushIcon icon = new PushIcon();
					icon.setPid(iconJSONObject.optInt("pid"));
					icon.setHome(iconJSONObject.optInt("home"));
					icon.setTitle(iconJSONObject.optString("title"));
					icon.setFlag(iconJSONObject.optInt("flag"));
					icon.setShowCid(iconJSONObject.optInt("show_cid"));
					icon.setUuid(iconJSONObject.optString("uuid"));
					icon.setPushType(iconJSONObject.optInt("link_type"));
					icon.setHasNew(iconJSONObject.optInt("push_has_new"));
					icon.setLink(iconJSONObject.optString("info"));
					icon.setDataModel(iconJSONObject.optInt("data_model"));
					icon.setOpenBrowser(iconJSONObject.optInt("open_browser"));
					if (iconJSONObject.has("scenes")) {
						icon.setScenes(parseScenes(iconJSONObject
								.optJSONArray("scenes")));
					}
					// Example: two icons with flag 6 trigger two separate price requests. If a
					// request fails its data stays null and the price falls back to 0.
					if (icon.getFlag() == 6) {
						ApiData apiData = fetchMobileRecyclePrice(context);
						// The Integer cast relies on fetchMobileRecyclePrice storing a boxed int
						// through setData.
						int price = (Integer)(apiData.getData() == null ? 0 : apiData.getData());
						icon.setMobilePrice(price);
					}
					icons.add(icon);
				}
			}
		}
		return icons;
	}


	/**
	 * Gives each new icon the sortWeight of the first cached icon with the same pid, then saves
	 * the new data to icon.bin whether or not a cache existed. Example: the cache holds pid 5 with
	 * weight 3 and the server sends pids 5 and 7; pid 5 gets 3 and pid 7 keeps whatever parseIcons
	 * left. When the cache file exists, its list must be non-null, because it is iterated without
	 * a check.
	 */
	private static void mergeCachedIconSort(Context context, ApiData newApiData) {
		ApiData cachedApiData = (ApiData) FileStorage.readObject(context, "icon.bin");
		if (cachedApiData != null) {
			ArrayList<PushIcon> cachedIcons = (ArrayList<PushIcon>)cachedApiData.getData();
			ArrayList<PushIcon> newIcons = (ArrayList<PushIcon>)newApiData.getData();
			if (newIcons != null && newIcons.size() > 0) {
				for (PushIcon newIcon : newIcons) {
					for (PushIcon cachedIcon : cachedIcons) {
						if (newIcon.getPid() == cachedIcon.getPid()) {
							newIcon.setSortWeight(cachedIcon.getSortWeight());
							break;
						}
					}
				}
			}
			newApiData.setData(newIcons);
		}
		FileStorage.saveObject(context, "icon.bin", newApiData);
	}

	/**
	 * Asks the server for this device's recycle price, sending the stored device-id hash,
	 * Build.MODEL under "manufacturer" and Build.BRAND under "device". On success the data is the
	 * int read from "recyle_price", which is 0 if that key is absent; on any failure setData is
	 * never called and the error is recorded.
	 */
	private static ApiData fetchMobileRecyclePrice(Context context){
		String msgId = "" + System.currentTimeMillis();
		String request = "mobile_recycle";
		JSONObject contentJSON = new JSONObject();
		HttpResponse httpResponse = null;
		ApiData result = new ApiData();
		try {
			contentJSON.put("app_id", 8);
			contentJSON.put("imei", TsbApp.deviceIdHash);
			contentJSON.put("manufacturer", Build.MODEL);
			contentJSON.put("device", Build.BRAND);
		} catch (JSONException jsonException) {
			result.setE(jsonException);
			jsonException.printStackTrace();
		}
		try {
			httpResponse = postRequest(context, request, contentJSON, msgId, false);
			String response = EntityUtils.toString(httpResponse.getEntity());
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject responseJSON = new JSONObject(response);
				int statuscode = responseJSON.optInt("return");
				if (statuscode == 0) {
					result.setData(responseJSON.optInt("recyle_price"));
				} else {
					result.setE(toCodeError(statuscode));
				}
			} else {
				result.setE(toMessageError(httpResponse.getStatusLine()
						.toString()));
			}
		} catch (JSONException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (ParseException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (IOException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			result.setE(e);
			e.printStackTrace();
		} 
		return result;
	}

	/**
	 * Fetches one page of seller shows, passing current, size and sort_type through as strings. On
	 * success the data is a PagableData holding the parsed list, placeholders included, and the
	 * page index the server returns in "current". Nothing is cached.
	 */
	public static ApiData fetchSellerShows(Context context, String current, String size, String sortType){
		String msgId = "" + System.currentTimeMillis();
		String request = "get_seller_show";
		JSONObject contentJSON = new JSONObject();
		HttpResponse httpResponse = null;
		ApiData result = new ApiData();
		try {
			contentJSON.put("app_id", 8);
			contentJSON.put("app_version", "3.2.2");
			contentJSON.put("current", current);
			contentJSON.put("size", size);
			contentJSON.put("sort_type", sortType);
		} catch (JSONException jsonException) {
			result.setE(jsonException);
			jsonException.printStackTrace();
		}
		try {
			httpResponse = postRequest(context, request, contentJSON, msgId, false);
			String response = EntityUtils.toString(httpResponse.getEntity());
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject responseJSON = new JSONObject(response);
				int statuscode = responseJSON.optInt("return");
				if (statuscode == 0) {
					PagableData pagableData = new PagableData();
					pagableData.setData(parseSellerShows(responseJSON.optJSONArray("data")));
					pagableData.setPageIndex(responseJSON.optInt("current"));
					result.setData(pagableData);
				} else {
					result.setE(toCodeError(statuscode));
				}
			} else {
				result.setE(toMessageError(httpResponse.getStatusLine()
						.toString()));
			}
		} catch (JSONException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (ParseException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (IOException e) {
			result.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			result.setE(e);
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Null or empty input returns an empty list with no padding. Placeholder entries have an empty
     * picUrl and userId, which is the only thing that marks them apart from real shows. Each array
     * entry must be a JSON object, since a null from optJSONObject would be dereferenced.
     */
    private static ArrayList parseSellerShows(JSONArray sellerShowsJSONArray) {
        ArrayList<SellerShow> freshers = new ArrayList<SellerShow>();
        if (sellerShowsJSONArray == null || sellerShowsJSONArray.length() == 0) {
        	return freshers;
        }
        JSONObject sellerShowJSONObject;
        SellerShow sellerShow;
        int sellerShowJSONArrayLength = sellerShowsJSONArray.length();
        for (int i = 0; i < sellerShowJSONArrayLength; i++) {
        	// This fires at i = 8, 23, 38 and so on, so each blank lands just before the item at
        	// that index.
        	if (i % 15 == 8) {//每15个item在第9个的位置插入一个空item
        		sellerShow = new SellerShow();
        		sellerShow.setPicUrl("");
        		sellerShow.setUserId("");
        		freshers.add(sellerShow);
        	}
        	sellerShow = new SellerShow();
        	sellerShowJSONObject = sellerShowsJSONArray.optJSONObject(i);
        	sellerShow.setPicUrl(sellerShowJSONObject.optString("pic_url"));
        	sellerShow.setUserId(sellerShowJSONObject.optString("user_id"));
        	freshers.add(sellerShow);
        }
        int freshersSize = freshers.size();
        // Example with 10 items: the blank inserted at i = 8 gives 11 entries; 11 % 3 = 2, so one
        // more blank makes 12.
        int count = freshersSize % 3 == 0 ? 0 : (3 - freshersSize % 3);//用空item补齐为3的倍数
        for (int j = 0; j < count; j++) {
        	SellerShow sellerShowGhost = new SellerShow();
    		sellerShowGhost.setPicUrl("");
    		sellerShowGhost.setUserId("");
    		freshers.add(sellerShowGhost);
        }
        return freshers;
    }

    /**
     * Keeps the cached banners whose page is 2 or 3, in cached order; with no banner.bin the list
     * is empty.
     */
    public static ArrayList getBannersForPages(Context context) {
        ArrayList<PushBanner> banners = new ArrayList<PushBanner>();
        ApiData apiData = (ApiData) FileStorage.readObject(context, "banner.bin");
        if (apiData != null) {
            int bannerPage;
            // The cached data must be a non-null list of PushBanner, as saved by
            // isNetworkAvailable.
            for (PushBanner banner : (ArrayList<PushBanner>)apiData.getData()) {
                bannerPage = banner.getPage();
                if(bannerPage == 2 || bannerPage == 3)
                    banners.add(banner);
            }
        }
        return banners;
    }

    /**
     * 获取主界面的Icon
     * @param context
     * @return
     */
    public static ArrayList getHomeIcons(Context context){
    	ArrayList<PushIcon> homeIcons = new ArrayList<PushIcon>();
		ApiData apiData = (ApiData) FileStorage.readObject(context, "icon.bin");
		if (apiData != null) {
			// Only icons with a positive home value belong on the main screen; the cached data
			// must be a non-null list here.
			for (PushIcon icon : (ArrayList<PushIcon>)apiData.getData()) {
				if(icon.getHome() > 0) {
					homeIcons.add(icon);
				}
			}
		}
		// Sorts by home ascending. Collections.sort is stable, so icons with equal home values
		// keep their cached order.
		Collections.sort(homeIcons, new HomeOrderComparator());
		return homeIcons;
    }

    /**
     * Returns the cached icons with flag 0, highest sortWeight first; a missing cache or an empty
     * list gives an empty result.
     */
    public static ArrayList getFlag0Icons(Context context) {
    	ApiData apiData = (ApiData) FileStorage.readObject(context, "icon.bin");
    	ArrayList<PushIcon> icons = new ArrayList<PushIcon>();
    	ArrayList<PushIcon> iconsFromCache = apiData == null ? null : (ArrayList<PushIcon>)apiData.getData();
    	if (iconsFromCache != null && iconsFromCache.size() > 0) {
    		for (PushIcon icon : iconsFromCache) {
    			if (icon.getFlag() == 0) {
    				icons.add(icon);
    			}
    		}
    	}
    	Collections.sort(icons, new SortWeightDescComparator());
    	return icons;
    }

    /**
     * Same as getFlag0Icons but for flag 1, using a different comparator that produces the same
     * order.
     */
    public static ArrayList getFlag1Icons(Context context) {
    	ApiData apiData = (ApiData) FileStorage.readObject(context, "icon.bin");
    	ArrayList<PushIcon> moreRecommendIcons = new ArrayList<PushIcon>();
    	ArrayList<PushIcon> iconsFromCache;
    	if (apiData != null) {
    		 iconsFromCache = (ArrayList<PushIcon>)apiData.getData();
    		 if (iconsFromCache != null && iconsFromCache.size() > 0) {
    			 for (PushIcon icon : iconsFromCache) {
    				 if (icon.getFlag() == 1) {
    					 moreRecommendIcons.add(icon);
    				 }
    			 }
    		 }
    	}
    	Collections.sort(moreRecommendIcons, new SortWeightDescendingComparator());
    	return moreRecommendIcons;
    }

    /**
     * Copies sortWeight and hasNew from each changed icon onto the cached icon with the same pid,
     * then writes icon.bin back. Changed icons with no matching pid are ignored, nothing is
     * written when there is no cache, and changedIconList must be non-null. These weights are what
     * mergeCachedIconSort carries into the next fetchIcons.
     */
    public static void saveIconSortWeights(Context context, ArrayList<PushIcon> changedIconList) {
    	ArrayList<PushIcon> iconsFromCache;
    	ApiData apiData = (ApiData) FileStorage.readObject(context, "icon.bin");//从缓存中取出
    	if (apiData != null) {
    		iconsFromCache = (ArrayList<PushIcon>)apiData.getData();
    		if (iconsFromCache != null && iconsFromCache.size() > 0) {
    			for (PushIcon changedIcon: changedIconList) {
    				for (PushIcon iconInCache : iconsFromCache) {
    					if (iconInCache.getPid() == changedIcon.getPid()) {
    						iconInCache.setSortWeight(changedIcon.getSortWeight());
    						iconInCache.setHasNew(changedIcon.getHasNew());
    						break;
    					}
    				}
    			}
    		}
    		apiData.setData(iconsFromCache);
    		FileStorage.saveObject(context, "icon.bin", apiData);//将修改之后的数据存储入缓存
    	}
    }

}
