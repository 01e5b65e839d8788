/*
 * Steps the activity's WebView forward one page in its history when the forward button is tapped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 页面前进按钮点击监听
 */
final class WebForwardClickListener implements View.OnClickListener {
	final CommonWebviewActivity activity;

	public final void onClick(View view)
	{
		activity.webView.goForward();
	}

	WebForwardClickListener(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
