/*
 * Opens a purchase page from buy_url in a WebView with JavaScript and zoom controls enabled. Page
 * loading is handled by PurchaseChromeClient and PurchaseWebViewClient, which get this activity
 * and can reach progressBar. Enter, Show, Hidden and Back events go to UbRecorder.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.apache.http.util.EncodingUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.lib.tracking.UbRecorder;

public class PurchaseActivity extends BaseActivity {
    private WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase);
        this.setupNavigationBar(R.id.navigation_bar);
        UbRecorder.getInstance().newRecord("WebView", "Enter").save();
        final Intent intent = getIntent();
        // The "empty_phone" flag chooses the phone-required title in place of the normal purchase
        // title.
        if (intent.getBooleanExtra("empty_phone", false)){
            setTitle(R.string.activity_recharge_phone_required);
        }else {
            setTitle(getString(R.string.activity_purchase));
        }
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new PurchaseChromeClient(this));
        webView.setWebViewClient(new PurchaseWebViewClient(this));
        final String buyUrl = intent.getStringExtra("buy_url");
        final String postData = intent.getStringExtra("post_data");
        // Missing or empty post_data loads the URL with GET. Otherwise post_data is sent as a
        // UTF-8 POST body.
        if (TextUtils.isEmpty(postData)) {
            webView.loadUrl(buyUrl);
        }else {
            webView.postUrl(buyUrl, EncodingUtils.getBytes(postData, "UTF-8"));
        }
    }

   
    @Override
    protected void onResume() {
        // The event is saved before super.onResume, unlike ProfileActivity, which records after
        // the super call.
        UbRecorder.getInstance().newRecord("WebView", "Show").save();
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        UbRecorder.getInstance().newRecord("WebView", "Hidden").save();
        super.onPause();
    }
    
    @Override
    public void onBackPressed() {
        UbRecorder.getInstance().newRecord("WebView", "Back").save();
        super.onBackPressed();
    }
}
