/*
 * Mirrors WebView load progress in the activity's progress bar, hiding the bar once loading
 * reaches 100.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 显示 WebView 页面加载进度
 */
final class WebProgressChromeClient extends WebChromeClient {
	final CommonWebviewActivity activity;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Any value below 100, e.g. 40, shows the bar and sets it to that value; exactly 100 hides
		// it.
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
		else
		{
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}

	private WebProgressChromeClient(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}

	WebProgressChromeClient(CommonWebviewActivity commonwebviewactivity, byte unused) {
		this(commonwebviewactivity);
	}
}
