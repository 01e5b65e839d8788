/*
 * Wires the page's action button to CommonWebviewActivity.shareJob for the activity it was built
 * with.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * 页面功能按钮点击监听
 */
final class WebActionClickListener implements View.OnClickListener {
	final CommonWebviewActivity activity;

	public final void onClick(View view)
	{
		// Shares the job shown.
		CommonWebviewActivity.shareJob(activity);
	}

	WebActionClickListener(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
