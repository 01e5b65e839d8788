/*
 * On any button of the dialog, starts MyZoneSelectActivity from the MoreFleaIconActivity it holds,
 * then cancels the dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenZoneSelectListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.startActivity(new Intent(activity, MyZoneSelectActivity.class));
		dialoginterface.cancel();
	}

	OpenZoneSelectListener(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;
}
