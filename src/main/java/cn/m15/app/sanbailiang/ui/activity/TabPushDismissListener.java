/*
 * Button listener that closes its dialog with cancel rather than dismiss, and takes no other
 * action on the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabPushDismissListener implements android.content.DialogInterface.OnClickListener {
	final TabPushActivity activity;

	TabPushDismissListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
