/*
 * Dialog button listener that only cancels its dialog; unlike dismiss, cancel also runs the
 * dialog's OnCancelListener if one is set.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabPushCancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final TabPushActivity activity;

	TabPushCancelDialogListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
