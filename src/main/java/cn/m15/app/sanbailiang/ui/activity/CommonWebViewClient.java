package cn.m15.app.sanbailiang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m15.lib.tracking.UbRecorder;

/**
 * 通用 WebViewClient
 */
final class CommonWebViewClient extends WebViewClient {
	final CommonWebviewActivity activity;

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// In job mode the back and forward buttons are updated after every page finishes loading.
		if (activity.jobMode) {
			CommonWebviewActivity.updateNavigationButtons(activity);
		}
		super.onPageFinished(view, url);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any URL that starts with "sms" or "tel" goes to another app through the chooser. All other
		// URLs load in the same WebView.
		if (url.startsWith("sms") || url.startsWith("tel")) {
			CommonWebviewActivity.openWithChooser(activity, url);
		} else {
			view.loadUrl(url);
		}
		UbRecorder.getInstance().newRecord("WebView", "Url").label(url).commit();
		// Returning true stops the WebView from loading the URL itself. Every URL is recorded
		// before this.
		return true;
	}

	CommonWebViewClient(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
