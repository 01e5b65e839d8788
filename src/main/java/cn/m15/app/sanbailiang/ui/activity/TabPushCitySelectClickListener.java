/*
 * Opens CitySelectActivity for a result with request code 3; the push tab needs that same code to
 * recognise the reply.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

final class TabPushCitySelectClickListener implements android.view.View.OnClickListener {
	final TabPushActivity activity;

	TabPushCitySelectClickListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.activity, CitySelectActivity.class);
		activity.startActivityForResult(intent, 3);
	}
}
