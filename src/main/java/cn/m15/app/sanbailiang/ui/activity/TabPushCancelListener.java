/*
 * Cancel listener for a push-tab dialog; onCancel is empty, so cancelling does nothing beyond
 * closing the dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabPushCancelListener implements DialogInterface.OnCancelListener {
	final TabPushActivity activity;

	TabPushCancelListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
	}
}
