/*
 * Searches job listings on the server and keeps two local job lists in files through FileStorage.
 * searchJobs builds a JSON request from a SearchJob and posts it through the inherited postRequest
 * helper as "search_jobs". It returns an ApiData that holds either a PagableData of Job objects or
 * the exception that stopped the call. isFavoriteJob only reads the favorite list, while
 * saveScannedJob rewrites the scanned list newest first with one entry per id.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.SearchJob;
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

public final class JobApi extends HttpApi {
	public static ApiData searchJobs(Context context, SearchJob searchJob) {
		ApiData apiData;
		// Without a stored session, the current time in milliseconds is sent as the session
		// string, so the request always carries a non-empty value.
		String session = AccountApi.getSession(context);
		if (TextUtils.isEmpty(session)) {
			session = System.currentTimeMillis() + "";
		}
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("app_id", 8);
			requestData.put("app_version", "3.2.2");
			requestData.put("is_new", searchJob.getIsNew());
			requestData.put("is_cached", searchJob.getIsCache());
			requestData.put("type", searchJob.getType());
			requestData.put("current", searchJob.getPageIndex());
			requestData.put("size", searchJob.getPageSize());
			// City and keyword are left out of the request when they are null or empty, rather
			// than sent as blank strings.
			if(!TextUtils.isEmpty(searchJob.getCity())) {
				requestData.put("city", searchJob.getCity());	
			}
			if(!TextUtils.isEmpty(searchJob.getKeyword())) {
				requestData.put("keyword", searchJob.getKeyword());	
			}
			
		} catch (JSONException e) {
			// A failure while filling the request is only logged, and the search is still posted
			// with whatever fields were added before it.
			e.printStackTrace();
		}
		apiData = new ApiData();
		try {
			HttpResponse response = postRequest(context, "search_jobs", requestData, session, false);
			String data = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject object = new JSONObject(data);
				// get throws JSONException when "return" is missing, and the catch below records
				// it; only code 0 counts as success.
				int code = (Integer) object.get("return");
				if (code == 0) {
					PagableData pagableData = new PagableData();
					pagableData.setTotal(object.optInt("total"));
					pagableData.setPageIndex(searchJob.getPageIndex());
					pagableData.setData(parseJobs(object.optJSONArray("jobs")));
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
	 * Returns null, not an empty list, when the array is null or has no items, so a successful
	 * searchJobs can yield a PagableData whose data is null.
	 */
	private static ArrayList<Object> parseJobs(JSONArray data) {
		if (null != data && data.length() != 0) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < data.length(); i++) {
				Job job = new Job();
				JSONObject itemJO = data.optJSONObject(i);
				job.setId(itemJO.optString("jobkey"));
				job.setTitle(itemJO.optString("title"));
				job.setCompany(itemJO.optString("company"));
				job.setCity(itemJO.optString("city"));
				job.setDate(itemJO.optString("date"));
				list.add(job);
			}
			return list;
		} else {
			return null;
		}
	}

	public static boolean isFavoriteJob(Context context, Job job) {
		ArrayList<Job> list = (ArrayList<Job>) FileStorage.read(context, "favorite_job.bin");
		if (list != null) {
			for (Job f : list) {
				if (f.getId().equals(job.getId())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Keeps the scanned list newest first without repeating an id: saving B into [A, B, C] gives
	 * [B, A, C]. A job with a null or empty id never matches and is just prepended. Each removal
	 * inside the loop is followed at once by break, so iteration never continues over the changed
	 * list.
	 */
	public static void saveScannedJob(Context context, Job j) {
		ArrayList<Job> list = (ArrayList<Job>) FileStorage.read(context, "scan_job.bin");
		if (null == list) {
			list = new ArrayList<Job>();
		} else {
			for (Job job : list) {
				if (!TextUtils.isEmpty(j.getId())) {
					if (j.getId().equals(job.getId())) {
						list.remove(job);
						break;
					}
				}
			}
		}

		list.add(0, j);
		FileStorage.write(context, "scan_job.bin", list);
	}
}
