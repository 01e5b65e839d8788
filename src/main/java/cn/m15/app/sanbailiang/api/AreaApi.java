/*
 * Downloads the room-location areas for the user's city and caches them in area.bin.
 * isNetworkAvailable posts a get_room_locations request, checks the HTTP status and then the JSON
 * "return" code, and on success hands the "area" array to parseAreas, whose list is written to
 * storage rather than returned. Failures are logged and stored on the ApiData through setE instead
 * of being thrown.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Area;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AreaApi extends HttpApi {

    public static ApiData isNetworkAvailable(Context context) {
		ApiData result = new ApiData();
		HttpResponse httpResponse = null;
		String request = "get_room_locations";
		String msgId = System.currentTimeMillis() + "";
		JSONObject contentJSON = new JSONObject();
		try {
			// The city is sent only when AppUtils returns a non-empty value; a JSONException while
			// building the body is recorded on the result, but the request below is still sent.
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
				// A response without a "return" field reads as 0 here and so counts as success.
				int returnCode = responseJSON.optInt("return");
				if (returnCode == 0) {
					// The result's data holds only the code 0; the parsed areas go only to
					// area.bin.
					result.setData(returnCode);
					ArrayList areas = parseAreas(responseJSON.optJSONArray("area"));
					FileStorage.saveObject(context, "area.bin", areas);
				} else {
					result.setE(toCodeError(returnCode));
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
	 * Builds one Area per object entry, skipping entries that are not objects; a null array yields
	 * an empty list. The zone list is set only when "zone" is a non-empty array, otherwise the
	 * Area keeps its default. Example: {"name":"A","zone":[{"name":"x"},{"name":"y"}]} gives Area
	 * A with zones [x, y].
	 */
	private static ArrayList parseAreas(JSONArray areasJSONArray) {
	    JSONArray zoneJSONArray;
	    ArrayList<Area> areas = new ArrayList<Area>();
	    int len;
	    if (areasJSONArray != null) {
            for (int i = 0; i < areasJSONArray.length(); i++) {
	            JSONObject areaJSONObject = areasJSONArray.optJSONObject(i);
	            if (areaJSONObject != null) {
	                Area area = new Area();
	                area.setName(areaJSONObject.optString("name"));
	                if(areaJSONObject.has("zone")) {
	                    zoneJSONArray = areaJSONObject.optJSONArray("zone");
	                    if (zoneJSONArray != null && zoneJSONArray.length()>0) {
	                        ArrayList<String> areaNames = new ArrayList<String>();
	                        len = zoneJSONArray.length();
	                        for (int j = 0; j < len; j++) {
	                            // Each zone entry is cast straight to JSONObject, so it must be an
	                            // object (anything else throws ClassCastException); a missing
	                            // "name" gives an empty string.
	                            JSONObject zoneJSONObject = (JSONObject) zoneJSONArray.opt(j);
	                            String areaName = zoneJSONObject.optString("name");
	                            areaNames.add(areaName);
	                        }
	                        area.setZoneList(areaNames);
	                    }
	                }
    			areas.add(area);
            }
            }
        }
        return areas;
    }


}
