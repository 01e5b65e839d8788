/*
 * Searches rental houses and roommates on the server, and reads a stored area list from local
 * storage. Each search turns its filter object into a JSON request and posts it through the
 * inherited postRequest helper under its own action name. It returns an ApiData holding either a
 * PagableData or the exception that stopped the call. A filter value of -1, or an empty string,
 * means the criterion is left out of the request. Both parse helpers return a list, which is empty
 * when the server sends no items.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.House;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Roommate;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.entity.SearchRoommate;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomApi extends HttpApi {
	public static ApiData searchHouses(Context context, SearchHouse searchHouse) {
		// No stored session is looked up here; each call sends the current time in milliseconds as
		// its session.
		String session = System.currentTimeMillis() + "";
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("app_id", 8);
			requestData.put("app_version", "3.2.2");
			requestData.put("type", searchHouse.getSearchType());
			// Numeric filters use -1 as "not set", and any other value, including 0, is sent. For
			// example, a rent type of 0 adds rent_type 0, while -1 omits the key.
			if (searchHouse.getRentType() != -1) {
				requestData.put("rent_type", searchHouse.getRentType());
			}
			if (searchHouse.getAgencyStatus() != -1) {
				requestData.put("agency_status", searchHouse.getAgencyStatus());
			}
			if (searchHouse.getPriceLower() != -1) {
				requestData.put("price_lower", searchHouse.getPriceLower());
			}
			if (searchHouse.getPriceUpper() != -1) {
				requestData.put("price_upper", searchHouse.getPriceUpper());
			}
			if (searchHouse.getTimeRange() != -1) {
				requestData.put("time_range", searchHouse.getTimeRange());
			}
			if (searchHouse.getRoomNum() != -1) {
				requestData.put("room_number", searchHouse.getRoomNum());
			}
			if (!TextUtils.isEmpty(searchHouse.getCity())) {
				requestData.put("city", searchHouse.getCity());
			}
			if (!TextUtils.isEmpty(searchHouse.getDistrict())) {
				requestData.put("district", searchHouse.getDistrict());
			}
			if (!TextUtils.isEmpty(searchHouse.getZone())) {
				requestData.put("zone", searchHouse.getZone());
			}
			if (!TextUtils.isEmpty(searchHouse.getLat())) {
				requestData.put("lat", searchHouse.getLat());
			}
			if (!TextUtils.isEmpty(searchHouse.getLng())) {
				requestData.put("lng", searchHouse.getLng());
			}
			// Distance is sent only for search type 1; for other types it is dropped even when it
			// holds a value.
			if (searchHouse.getSearchType() == 1) {
				requestData.put("distance", searchHouse.getDistance());
			}
			requestData.put("current", searchHouse.getPageIndex());
			requestData.put("size", searchHouse.getPageSize());
		} catch (JSONException e) {
			// A failure while building the request is recorded in apiData, but the request is
			// still posted afterwards with the fields added so far.
			e.printStackTrace();
			apiData.setE(e);
		}

		try {
			HttpResponse response = postRequest(context, "search_rooms", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				// optInt returns 0 when "return" is absent or not a number, so such a reply is
				// handled as success.
				int code = object.optInt("return");
				if (code == 0) {
					PagableData pagableData = new PagableData();
					pagableData.setTotal(object.optInt("total"));
					pagableData.setPageIndex(searchHouse.getPageIndex());
					pagableData.setData(parseHouses(object.optJSONArray("rooms")));
					apiData.setData(pagableData);
				} else {
					apiData.setE(toCodeError(code));
				}
			} else {
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (ClientProtocolException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			e.printStackTrace();
			apiData.setE(e);
		} catch (IOException e) {
			e.printStackTrace();
			apiData.setE(e);
		} catch (JSONException e) {
			e.printStackTrace();
			apiData.setE(e);
		}
		return apiData;
	}

	/**
	 * Builds one House per array entry in server order; a null or empty array yields an empty list
	 * rather than null. Missing fields default to 0 or an empty string through the opt getters.
	 */
	private static ArrayList<Object> parseHouses(JSONArray rooms) {
		ArrayList<Object> houses = new ArrayList<Object>();
		if (rooms != null && rooms.length() != 0) {
			for (int index = 0; index < rooms.length(); index++) {
				House house = new House();
				JSONObject item = rooms.optJSONObject(index);
				house.setId(item.optInt("room_id"));
				house.setThumbnails(item.optString("thumbnail"));
				house.setTitle(item.optString("title"));
				house.setLocation(item.optString("location"));
				house.setAgency(item.optString("agency_status"));
				house.setRooms(item.optInt("room"));
				house.setPrice(item.optString("price"));
				house.setPublishTime(item.optInt("publish_time"));
				house.setRentType(item.optInt("rent_type"));
				house.setLat(item.optString("lat"));
				house.setLng(item.optString("lng"));
				houses.add(house);

			}
		}
		return houses;
	}

	/**
	 * Returns whatever FileStorage has stored under "area.bin", cast unchecked to a raw ArrayList.
	 */
	public static ArrayList getAreas(Context context) {
		return (ArrayList) FileStorage.read(context, "area.bin");
	}

	public static ApiData searchRoommates(Context context, SearchRoommate searchRoommate) {
		String session = System.currentTimeMillis() + "";
		ApiData apiData = new ApiData();
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("app_id", 8);
			requestData.put("app_version", "3.2.2");
			requestData.put("device", Build.MODEL + Build.MODEL);
			requestData.put("imei", TsbApp.deviceIdHash);
			if (searchRoommate.getRentType() != -1) {
				requestData.put("rent_type", searchRoommate.getRentType());
			}
			if (searchRoommate.getMinPrice() != -1) {
				requestData.put("price_lower", searchRoommate.getMinPrice());
			}
			if (searchRoommate.getMaxPrice() != -1) {
				requestData.put("price_upper", searchRoommate.getMaxPrice());
			}
			if (searchRoommate.getGender() != -1) {
				requestData.put("gender", searchRoommate.getGender());
			}

			// Latitude and longitude are always sent, unlike the optional -1 filters above.
			requestData.put("lat", searchRoommate.getLat());
			requestData.put("lng", searchRoommate.getLng());

			requestData.put("current", searchRoommate.getPageIndex());
			requestData.put("size", searchRoommate.getPageSize());
		} catch (JSONException e) {
			e.printStackTrace();
			apiData.setE(e);
		}

		try {
			HttpResponse response = postRequest(context, "search_roommates", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				int code = object.optInt("return");
				if (code == 0) {
					PagableData pagableData = new PagableData();
					pagableData.setTotal(object.optInt("total"));
					// The page index is not copied into the PagableData here, unlike in the house
					// and job searches.
					pagableData.setData(parseRoommates(object.optJSONArray("roommates")));
					apiData.setData(pagableData);
				} else {
					apiData.setE(toCodeError(code));
				}
			} else {
				apiData.setE(toMessageError(response.getStatusLine().toString()));
			}
		} catch (ClientProtocolException e) {
			apiData.setE(e);
			e.printStackTrace();
		} catch (ResultException e) {
			e.printStackTrace();
			apiData.setE(e);
		} catch (IOException e) {
			e.printStackTrace();
			apiData.setE(e);
		} catch (JSONException e) {
			e.printStackTrace();
			apiData.setE(e);
		}
		return apiData;
	}

	/**
	 * Entries that are not JSON objects are skipped, so the result can hold fewer items than the
	 * array. The price is read with opt as an untyped value and then converted by
	 * ValueConverter.parseFloat.
	 */
	private static ArrayList<Object> parseRoommates(JSONArray rooms) {
		ArrayList<Object> roommates = new ArrayList<Object>();
		if (rooms != null && rooms.length() != 0) {
			for (int index = 0; index < rooms.length(); index++) {
				JSONObject roomMate = rooms.optJSONObject(index);
				if (roomMate != null) {
					Roommate rm = new Roommate();
					rm.setAvatar(roomMate.optString("avatar"));
					rm.setDistance(roomMate.optString("distance"));
					rm.setGender(roomMate.optInt("gender"));
					rm.setLocation(roomMate.optString("location"));
					rm.setNickName(roomMate.optString("nickname"));
					rm.setPrice(ValueConverter.parseFloat(roomMate.opt("price")));
					rm.setRentId(roomMate.optInt("rent_id"));
					rm.setRentType(roomMate.optInt("rent_type"));

					roommates.add(rm);
				}
			}
		}
		return roommates;
	}

}
