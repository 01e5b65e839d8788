/*
 * Dialog button that cancels the dialog and finishes the login activity; no result is set here
 * before finishing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoLoginCloseListener implements android.content.DialogInterface.OnClickListener {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginCloseListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		activity.finish();
	}
}
