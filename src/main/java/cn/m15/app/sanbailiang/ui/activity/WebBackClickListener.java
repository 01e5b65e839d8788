/*
 * Steps the activity's WebView back one page in its history when the back button is tapped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 页面后退按钮点击监听
 */
final class WebBackClickListener implements View.OnClickListener {
	final CommonWebviewActivity activity;

	public final void onClick(View view)
	{
		activity.webView.goBack();
	}

	WebBackClickListener(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
