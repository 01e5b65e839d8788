/*
 * Mirrors a WebView's load progress into the ProgressBar given to the constructor.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress in the given bar, and hides it at 100.
 */
final class ProgressWebChromeClient extends WebChromeClient {
	final RecommendAppActivity activity;
	private ProgressBar progressBar;

	ProgressWebChromeClient(RecommendAppActivity recommendappactivity, ProgressBar bar) {
		activity = recommendappactivity;
		progressBar = bar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Progress runs from 0 to 100. For example, 40 shows the bar at 40, and 100 hides it until
		// the next page starts loading.
		if (newProgress == 100)
			progressBar.setVisibility(View.GONE);
		else
		{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}
}
