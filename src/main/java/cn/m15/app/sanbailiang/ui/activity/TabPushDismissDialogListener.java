/*
 * Dialog button listener that cancels its dialog and does nothing else, so any cancel listener on
 * the dialog still runs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabPushDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final TabPushActivity activity;

	TabPushDismissDialogListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
