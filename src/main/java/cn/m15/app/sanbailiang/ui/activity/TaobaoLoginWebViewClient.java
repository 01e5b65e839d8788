/*
 * After each page finishes loading, passes the web view's current URL to the activity's
 * readOauthRedirect; page starts get only the default handling.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TaobaoLoginWebViewClient extends WebViewClient {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginWebViewClient(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		// The URL comes from activity.webView.getUrl() rather than the s parameter, so it is
		// whatever URL the view reports when the page finishes.
		TaobaoLoginWebviewActivity.readOauthRedirect(activity, activity.webView.getUrl());
		super.onPageFinished(webview, s);
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
	}
}
