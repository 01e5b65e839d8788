package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.HomeApi;

final class SaveIconsRunnable implements Runnable {

	public void run() {

		// Saves the sort weights of the adapter's current icons, using the application context.
		HomeApi.saveIconSortWeights(activity.getApplicationContext(),
				activity.adapter.getItems());

	}

	SaveIconsRunnable(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;
}
