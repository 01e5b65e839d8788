/*
 * Keeps every link inside the same WebView: each requested URL is loaded there and recorded as a
 * WebView Url event, and returning true stops the system from opening it elsewhere.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m15.lib.tracking.UbRecorder;

final class PurchaseWebViewClient extends WebViewClient {
	final PurchaseActivity activity;

	PurchaseWebViewClient(PurchaseActivity paramPurchaseActivity) {
		this.activity = paramPurchaseActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		paramWebView.loadUrl(paramString);
		UbRecorder.getInstance().newRecord("WebView", "Url")
				.addValue(paramString).commit();
		return true;
	}
}
