/*
 * Reloads the current page in the activity's WebView when the reload button is tapped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 页面重新加载按钮点击监听
 */
final class WebReloadClickListener implements View.OnClickListener {
	final CommonWebviewActivity activity;

	public final void onClick(View view)
	{
		activity.webView.reload();
	}

	WebReloadClickListener(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
