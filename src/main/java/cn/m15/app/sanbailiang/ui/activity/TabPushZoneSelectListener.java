/*
 * Dialog button that starts MyZoneSelectActivity and then cancels the dialog; the intent uses the
 * activity itself as its context, not its activity field.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class TabPushZoneSelectListener implements android.content.DialogInterface.OnClickListener {
	final TabPushActivity activity;

	TabPushZoneSelectListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity, MyZoneSelectActivity.class);
		activity.startActivity(intent);
		dialoginterface.cancel();
	}
}
