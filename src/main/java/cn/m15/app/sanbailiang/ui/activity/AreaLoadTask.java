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

	protected final Object doInBackground(Object obj[]) {
		return AreaApi.isNetworkAvailable(activity.activity);
	}

	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// A null result or an error deletes "area.bin". On an error, handleError runs first. The
		// activity finishes in every case.
		if (apidata == null) {
			FileStorage.delete(activity.activity, "area.bin");
		} else if (apidata.getE() != null) {
			activity.handleError(apidata.getE());
			FileStorage.delete(activity.activity, "area.bin");
		}
		activity.finish();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private AreaLoadTask(CitySelectActivity cityselectactivity) {
		activity = cityselectactivity;
	}

	AreaLoadTask(CitySelectActivity cityselectactivity, byte byte0) {
		this(cityselectactivity);
	}
}
