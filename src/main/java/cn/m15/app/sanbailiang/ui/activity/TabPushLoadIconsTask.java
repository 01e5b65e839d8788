/*
 * Runs a HomeApi call in the background for the push tab, posting UI message 400 before it starts,
 * and afterwards has the activity show its cached content.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class TabPushLoadIconsTask extends AsyncTask {
	final TabPushActivity activity;

	TabPushLoadIconsTask(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HomeApi.isNetworkAvailable(activity.getApplicationContext());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// The result is cast but never inspected, so a null or error result still leads to
		// showCachedContent.
		super.onPostExecute((ApiData) obj);
		activity.showCachedContent();
	}

	@Override
	protected final void onPreExecute() {
		// Message 400 is posted here unconditionally; TabPushRefreshTask posts it only while icons
		// are not loading.
		activity.uiHandler.sendEmptyMessage(400);
	}
}
