package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link whose last path segment names an installed app of packageMap starts that app; any other
 * link loads in the page.
 */
final class RecommendWebViewClient extends WebViewClient {
	final RecommendAppActivity activity;

	RecommendWebViewClient(RecommendAppActivity recommendappactivity) {
		activity = recommendappactivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name != null && activity.packageMap.containsKey(name)) {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage((String) activity.packageMap.get(name));
			if (intent != null) {
				activity.startActivity(intent);
				return true;
			}
		}
		return false;
	}
}
