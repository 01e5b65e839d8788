package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.HomeApi;

final class SaveIconsRunnable implements Runnable {

	public void run() {

		// Merges the adapter's current icon order into the cached sort, using the application
		// context.
		HomeApi.mergeCachedIconSort(activity.getApplicationContext(),
				activity.adapter.getIcons());

	}

	SaveIconsRunnable(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;
}
