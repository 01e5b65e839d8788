/*
 * Saves the icon sort weights by passing the adapter's current item list and the application
 * context to HomeApi.saveIconSortWeights.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.HomeApi;

final class TabOnSaleSaveIconsRunnable implements Runnable {
	final TabOnSaleActivity activity;

	TabOnSaleSaveIconsRunnable(TabOnSaleActivity tabonsaleactivity) {
		super();
		activity = tabonsaleactivity;
	}

	@Override
	public final void run() {
		HomeApi.saveIconSortWeights(activity.getApplicationContext(), activity.iconAdapter
				.getItems());
	}
}
