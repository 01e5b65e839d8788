/*
 * When a city is confirmed in a dialog, saves it as the app's city, shows it, caches it on the
 * activity, then fetches banners and recommendations.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.util.AppUtils;

final class TabPushCityConfirmListener implements android.content.DialogInterface.OnClickListener {
	final TabPushActivity activity;
	final String cityName;

	TabPushCityConfirmListener(TabPushActivity tabpushactivity, String s) {
		super();
		activity = tabpushactivity;
		cityName = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		AppUtils.setCity(activity.activity, cityName);
		// The label reads the city back through AppUtils.getCity instead of using cityName, so it
		// shows what setCity stored.
		activity.cityText.setText(AppUtils.getCity(activity.activity));
		activity.setCachedCity(cityName);
		activity.fetchBanners();
		activity.fetchRecommendations();
	}
}
