/*
 * Shows a recommendation page in a WebView whose chrome client drives a progress bar, and reports
 * lifecycle events to two analytics helpers. Before loading the page it scans the installed
 * packages and records in packageMap those whose name contains either of two prefixes, keyed by
 * the last dotted segment.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.analytics.StatisticsAgent;
import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.util.EventTrackerBuilder;

import java.util.HashMap;
import java.util.List;

public class RecommendAppActivity extends BaseActivity {

	private WebView webView;
	
	/**
	 * Maps the last segment of a package name to the full name; a later package with the same last
	 * segment replaces the earlier entry.
	 */
	HashMap packageMap = new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tsb_activity_recommend_app);
		
		initNavigationBar(R.id.navigation_bar);
		
		ProgressBar bar = (ProgressBar) findViewById(R.id.progressbar1);
		setTitle(getString(R.string.title_activity_recommend_app));
		
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebChromeClient(new ProgressWebChromeClient(this, bar));
		
		
		// 收集已安装的相关应用包名
		String packagesParam = "app";
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
        	String pkgName = packageInfo.packageName;
        	// Names with no dot are skipped, since they have no last segment to use as a key.
        	int index = pkgName.lastIndexOf(".");
        	if (index >= 0) {
        		// For example, "cn.m15.app.demo" gives the key "demo".
        		String checkText = pkgName.substring(index + 1);
        		if (pkgName.contains("cn.m15") || pkgName.contains("com.mowo")) {
        			packageMap.put(checkText, pkgName);
        			packagesParam = packagesParam + "," + checkText;
        		}
        	}
        }
		// JavaScript and the WebViewClient are set only after loadUrl is called.
		webView.loadUrl(HttpApi.getBaseUrl() + "banner_promotion/index.php");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new RecommendWebViewClient(this));
		
		StatisticsAgent.onEvent(context, "Recommendation", "Enter");
    	EventTrackerBuilder.create(context, "Recommendation").put("LabelName", "Enter").commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticsAgent.onEvent(context, "Recommendation", "Show");
    	EventTrackerBuilder.create(context, "Recommendation").put("LabelName", "Show").commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.onEvent(context, "Recommendation", "Hidden");
    	EventTrackerBuilder.create(context, "Recommendation").put("LabelName", "Hidden").commit();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		StatisticsAgent.onEvent(context, "Recommendation", "Back");
    	EventTrackerBuilder.create(context, "Recommendation").put("LabelName", "Back").commit();
	}
	
}
