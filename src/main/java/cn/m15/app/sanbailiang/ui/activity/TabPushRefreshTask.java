package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class TabPushRefreshTask extends AsyncTask {
	final TabPushActivity activity;

	TabPushRefreshTask(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HomeApi.fetchIcons(activity.getApplicationContext());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((ApiData) obj);
		activity.onRefreshed();
	}

	@Override
	protected final void onPreExecute() {
		// Message 400 is skipped once icons are loaded, so refreshing an already shown grid
		// doesn't post it.
		if (!activity.iconsLoaded) {
			activity.handler.sendEmptyMessage(400);
		}
	}
}
