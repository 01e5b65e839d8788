/*
 * Retry button: clears the web view's current content and loads pendingUrl again; it doesn't
 * cancel or dismiss the dialog itself.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoLoginRetryListener implements android.content.DialogInterface.OnClickListener {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginRetryListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.webView.clearView();
		activity.webView.loadUrl(activity.pendingUrl);
	}
}
