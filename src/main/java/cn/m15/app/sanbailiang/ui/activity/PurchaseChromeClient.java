/*
 * Hides the purchase page's progress bar once the WebView reports loading at 100; lower values
 * leave it as it is, and the base callback always runs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PurchaseChromeClient extends WebChromeClient {
	final PurchaseActivity activity;

	PurchaseChromeClient(PurchaseActivity paramPurchaseActivity) {
		this.activity = paramPurchaseActivity;
	}

	public final void onProgressChanged(WebView paramWebView,
			int paramInt) {
		if (paramInt == 100)
			activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(paramWebView, paramInt);
	}
}
