/*
 * Finishes the login web view activity whenever its dialog is cancelled, so cancelling the dialog
 * by any route also closes the screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoLoginCancelListener implements android.content.DialogInterface.OnCancelListener {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginCancelListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		activity.finish();
	}
}
