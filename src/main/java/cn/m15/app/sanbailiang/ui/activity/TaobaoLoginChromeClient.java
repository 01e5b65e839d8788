/*
 * Shows the login page's progress bar while the web view loads and hides it once WebChromeClient
 * reports progress 100.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TaobaoLoginChromeClient extends WebChromeClient {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginChromeClient(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final void onProgressChanged(WebView webview, int i) {
		// Any value below 100, including 0, keeps the bar visible.
		if (i == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
