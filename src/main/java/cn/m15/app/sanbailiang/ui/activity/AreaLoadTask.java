/*
 * Runs AreaApi.isNetworkAvailable in the background and, back on the main thread, decides whether
 * to keep the cached "area.bin" file before closing the city picker.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AreaApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.util.FileStorage;

/**
 * 地区列表 异步任务
 */
final class AreaLoadTask extends AsyncTask {
	final CitySelectActivity activity;

	protected final Object doInBackground(Object params[]) {
		return AreaApi.isNetworkAvailable(activity.activity);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData response = (ApiData) taskResult;
		super.onPostExecute(response);
		// A null result or one whose getE() is non-null deletes "area.bin"; the getE() value also
		// goes to handleError. The activity finishes in every case.
		if (response == null) {
			FileStorage.delete(activity.activity, "area.bin");
		} else if (response.getE() != null) {
			activity.handleError(response.getE());
			FileStorage.delete(activity.activity, "area.bin");
		}
		activity.finish();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private AreaLoadTask(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	AreaLoadTask(CitySelectActivity citySelectActivity, byte unused) {
		this(citySelectActivity);
	}
}
