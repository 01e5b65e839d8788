/*
 * Writes the icon adapter's current items to HomeApi.saveIconSortWeights using the application
 * context.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.HomeApi;

final class TabPushSaveIconsRunnable implements Runnable {
	final TabPushActivity activity;

	TabPushSaveIconsRunnable(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void run() {
		HomeApi.saveIconSortWeights(activity.getApplicationContext(), activity.iconAdapter.getItems());
	}
}
