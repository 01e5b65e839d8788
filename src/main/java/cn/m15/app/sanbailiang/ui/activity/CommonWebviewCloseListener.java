/*
 * Closes the web page screen when its close button is tapped, by finishing the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 通用 WebView 页面关闭按钮点击监听
 */
final class CommonWebviewCloseListener implements View.OnClickListener {
	final CommonWebviewActivity activity;

	public final void onClick(View view)
	{
		activity.finish();
	}

	CommonWebviewCloseListener(CommonWebviewActivity commonwebviewactivity) {
		activity = commonwebviewactivity;
	}
}
