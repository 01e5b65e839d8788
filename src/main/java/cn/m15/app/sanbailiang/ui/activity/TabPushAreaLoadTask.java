/*
 * Runs an AreaApi call off the main thread for the push tab. When the returned ApiData carries an
 * error, it reports the error through the activity and deletes the stored area.bin file.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AreaApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.util.FileStorage;

final class TabPushAreaLoadTask extends AsyncTask {
	final TabPushActivity activity;

	TabPushAreaLoadTask(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	/**
	 * The byte argument is unused; it only separates this from the one-argument constructor.
	 */
	TabPushAreaLoadTask(TabPushActivity tabpushactivity, byte byte0) {
		this(tabpushactivity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return AreaApi.isNetworkAvailable(activity.activity);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// A null result, or one with no error, does nothing here, and area.bin is kept.
		if (apidata != null && apidata.getE() != null) {
			activity.handleError(apidata.getE());
			FileStorage.deleteFile(activity.activity, "area.bin");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
