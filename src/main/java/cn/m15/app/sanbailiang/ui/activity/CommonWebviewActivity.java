/*
 * Hosts a WebView that loads the intent's data URL after HttpApi.toServerUrl converts it, and
 * finishes if the result is empty. When the "WebViewType" extra is "job", it reads a serialized
 * Job and shows a favorite button plus a toolbar with back, forward, refresh and action buttons.
 * Static helpers take the activity so the listener classes can reach its fields to open a link
 * elsewhere, repaint the history buttons or share the job. The "allow_override" extra decides
 * whether CommonWebViewClient is installed. The hardware back key walks the page history before it
 * leaves the screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.lib.tracking.UbRecorder;

public class CommonWebviewActivity extends BaseActivity {
	WebView webView;
	/**
	 * job, jobMode and the two history buttons are assigned only in the job-mode branch of
	 * onCreate; otherwise they stay unset.
	 */
	Job job;
	boolean jobMode;
	Button backButton;
	Button forwardButton;
	ProgressBar progressBar;

    /**
     * When false, no WebViewClient is set at all, so page navigation uses the WebView default.
     */
    private boolean allowOverride;

	// 通过选择器用其他应用打开链接
	static void openWithChooser(CommonWebviewActivity activity, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		activity.startActivity(Intent.createChooser(intent, ""));
	}

	// 根据能否后退、前进切换按钮背景
	static void updateNavigationButtons(CommonWebviewActivity activity) {
		if (activity.webView.canGoBack()) {
			activity.backButton.setBackgroundResource(R.drawable.web_back_enabled);
		} else {
			activity.backButton.setBackgroundResource(R.drawable.web_back_disabled);
		}
		if (activity.webView.canGoForward()) {
			activity.forwardButton.setBackgroundResource(R.drawable.web_forward_enabled);
		} else {
			activity.forwardButton.setBackgroundResource(R.drawable.web_forward_disabled);
		}
	}

	// 分享当前职位
	static void shareJob(CommonWebviewActivity activity) {
		// The job title is formatted into the share text, and the job view URL with the job id is
		// appended directly after it. job must be set, so this only works in job mode.
		String text = String.format(activity.getString(R.string.share_job_text), activity.job.getTitle())
				+ String.format("http://cn.indeed.com/m/viewjob?jk=%s&indpubnum=INDEED_PUBLISHER_ID", activity.job.getId());
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_loader);
		setupNavigationBar(R.id.headbar);
		NavigationBarEx ex = getNavigationBar();
		Button close = (Button) getLayoutInflater().inflate(R.layout.headbar_button, null);
		close.setText(R.string.title_activity_close);
		close.setOnClickListener(new CommonWebviewCloseListener(this));
		// The close button takes the navigation bar's left panel.
		ex.setLeftPanelView(close);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.web_loading_progress_bar);
		
		UbRecorder.getInstance().newRecord("WebView", "Enter").send();

        allowOverride = getIntent().getBooleanExtra("allow_override", false);

		String webViewType = getIntent().getStringExtra("WebViewType");
		// isEmpty runs first, so a missing extra never reaches equals.
		if (!TextUtils.isEmpty(webViewType) && webViewType.equals("job")) {
			job = (Job) getIntent().getSerializableExtra("job");
			jobMode = true;
			setTitle(R.string.title_activity_job);

			Button fav = (Button) getLayoutInflater().inflate(R.layout.headbar_button, null);
			// The favorite button takes the right panel; its label is set below from the saved
			// favorite state, not from any earlier click.
			getNavigationBar().setRightPanelView(fav);

			LinearLayout tool = (LinearLayout) findViewById(R.id.webTools);
			backButton = (Button) findViewById(R.id.webBack);
			forwardButton = (Button) findViewById(R.id.webForward);
			Button refresh = (Button) findViewById(R.id.webRefresh);
			Button dayaAssistant = (Button) findViewById(R.id.webDaYa);
			tool.setVisibility(View.VISIBLE);

			fav.setOnClickListener(new FavoriteJobClickListener(this, fav));
			backButton.setOnClickListener(new WebBackClickListener(this));
			forwardButton.setOnClickListener(new WebForwardClickListener(this));
			refresh.setOnClickListener(new WebReloadClickListener(this));
			dayaAssistant.setOnClickListener(new WebActionClickListener(this));

			// isFavoriteJob decides the first label: "faved" if the job is already saved,
			// otherwise "fav".
			if (JobApi.isFavoriteJob(this, job)) {
				fav.setText(R.string.title_activity_job_faved);
			} else {
				fav.setText(R.string.title_activity_job_fav);
			}
		}

		WebSettings setting = webView.getSettings();
		setting.setNeedInitialFocus(false);
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setTextSize(WebSettings.TextSize.NORMAL);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		setting.setUseWideViewPort(true);
		// JavaScript and DOM storage are on, but file access is off, so file URLs cannot be
		// loaded.
		setting.setAllowFileAccess(false);
		setting.setBuiltInZoomControls(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setBackgroundColor(Color.WHITE);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// The chrome client is installed in every mode, unlike the WebViewClient below.
		webView.setWebChromeClient(new WebProgressChromeClient(this, (byte) 0));
        if(allowOverride)
        {
            webView.setWebViewClient(new CommonWebViewClient(this));
        }

		webView.setDownloadListener(new DownloadListenerImpl(this));
		
		webView.setOnTouchListener(new WebViewTouchListener(this));

		webView.requestFocusFromTouch();
		String url = getIntent().getDataString();
		// Pages on the code's *.example hosts come from the server instead, as images do (TsbApp).
		url = HttpApi.toServerUrl(url);
		// A null or empty URL closes the activity at once instead of showing a blank page.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history first; only when there is no history does the key
		// fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UbRecorder.getInstance().newRecord("WebView", "Show").send();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UbRecorder.getInstance().newRecord("WebView", "Hidden").send();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The "Back" event is recorded after the superclass has handled the press.
		UbRecorder.getInstance().newRecord("WebView", "Back").send();
	}
}
