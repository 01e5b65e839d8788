/*
 * Dialog button that cancels the dialog first and then has the activity load the login page again.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoLoginCheckListener implements android.content.DialogInterface.OnClickListener {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginCheckListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		activity.loadLoginPage();
	}
}
