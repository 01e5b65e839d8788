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
		activity.showCachedIcons();
	}

	@Override
	protected final void onPreExecute() {
		// Message 400 is skipped while icons are loading, so a loading dialog already shown isn't
		// posted again.
		if (!activity.iconLoading) {
			activity.uiHandler.sendEmptyMessage(400);
		}
	}
}
