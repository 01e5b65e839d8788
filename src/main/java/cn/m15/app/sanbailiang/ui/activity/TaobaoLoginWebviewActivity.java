/*
 * Runs an OAuth login inside a WebView and submits the returned tokens. onCreate configures the
 * web view, with JavaScript on and fixed zoom and scale, and loadLoginPage opens the cached login
 * link with a client_id query. For a matching redirect URL, the static readOauthRedirect parses
 * the fragment parameters into a fresh OauthData and passes it to TaobaoLoginSubmitTask. The
 * "action" extra decides whether the submission counts as a new account. onCreateDialog builds the
 * three dialogs used here: account mismatch, token error and a register choice. Lifecycle and back
 * events are logged to two trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TaobaoLoginWebviewActivity extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;
    /**
     * Replaced with a new object each time readOauthRedirect accepts a URL, including when the
     * nick is missing.
     */
    OauthData oauthData;
    String pendingUrl;
    /**
     * Read from the required "action" int extra. A value of 3 submits as an existing account;
     * every other value submits as new.
     */
    int loginAction;

    /**
     * Alias of this, used as the Context for dialogs, version lookup and events.
     */
    Activity context = this;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_oauth_webview);
        setupNavigationBar(R.id.ui_navigation_bar);
        setTitle(R.string.title_webview);

        UbRecorder.getInstance().record("TaobaoLogin", "Enter").commit();
        EventBuilderFactory.createEventBuilder(context, "TaobaoLogin").addParam("LabelName", "Enter").commit();

        this.webView = (WebView) findViewById(R.id.ui_oauth_webview);
        // The launching intent must carry extras; getExtras() returning null would throw here.
        this.loginAction = this.getIntent().getExtras().getInt("action");

        this.progressBar = (ProgressBar) this.findViewById(R.id.ui_tab_find_progress_bar);
        this.webView.setWebChromeClient(new TaobaoLoginChromeClient(this));

        WebSettings settings = webView.getSettings();
        settings.setLightTouchEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        this.webView.setBackgroundColor(Color.WHITE);

        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setInitialScale(100);
        // The web view client and touch listener both receive this activity.
        this.webView.setWebViewClient(new TaobaoLoginWebViewClient(this));
        this.webView.setOnTouchListener(new TaobaoLoginTouchListener(this));
        this.webView.requestFocusFromTouch();

        this.loadLoginPage();
    }

    final void loadLoginPage() {
        ServerVersion version = AppApi.getCachedVersion(this.context);
        // Without a cached server version no page loads; the user only sees a retry-later toast.
        if (version != null) {
            // The login link from the server version gets a client_id query parameter appended.
            String link = String.format(version.getLoginLink() + "?client_id=%s", "YOUR_TAOBAO_APP_KEY");
            this.webView.loadUrl(link);
        } else {
            this.showToast(this.getString(R.string.message_retry_later));
        }
    }

    private void submitOauth(OauthData data, boolean newAccount) {
        // newAccount is handed to the task, which performs the submission off the UI thread.
        TaobaoLoginSubmitTask submitter = new TaobaoLoginSubmitTask(this, newAccount);
        submitter.execute(data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case (1): {
                // Reads the name of the stored type-32 OAuth data, which readOauthRedirect has
                // already checked for null before showing dialog 1.
                dialog = new AlertDialog.Builder(this.context).setTitle(R.string.prompt_title_hint).setMessage(this.context.getString(R.string.mgs_user_check_cancel, this.getOauthData(32).getName())).setPositiveButton(R.string.prompt_title_relogin, new ReloadWebViewClickListener(this)).setOnCancelListener(new FinishOnCancelListener(this)).setNegativeButton(R.string.prompt_title_close, new CloseOnClickListener(this)).create();
                break;
            }

            case (2): {
                dialog = new AlertDialog.Builder(this.context).setTitle(R.string.prompt_title_hint).setMessage(this.context.getString(R.string.message_error_get_token)).setPositiveButton(R.string.prompt_title_retry, new TaobaoLoginRetryListener(this)).setOnCancelListener(new TaobaoLoginCancelListener(this)).setNegativeButton(R.string.prompt_title_cancel, new QuitOnClickListener(this)).create();
                break;
            }

            case (3): {
                dialog = new AlertDialog.Builder(this.context).setTitle(R.string.prompt_title_hint).setMessage(R.string.register_using_taobao).setPositiveButton(R.string.bind_exist, new TaobaoLoginCheckListener(this)).setNegativeButton(R.string.prompt_title_cancel, new TaobaoLoginCloseListener(this)).create();
                break;
            }
        }

        return dialog;
    }

    @Override
    public boolean onSearchRequested() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        UbRecorder.getInstance().record("TaobaoLogin", "Show").commit();
        EventBuilderFactory.createEventBuilder(context, "TaobaoLogin").addParam("LabelName", "Show").commit();
    }

    @Override
    protected void onPause() {
        super.onPause();

        UbRecorder.getInstance().record("TaobaoLogin", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(context, "TaobaoLogin").addParam("LabelName", "Hidden").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        UbRecorder.getInstance().record("TaobaoLogin", "Back").commit();
        EventBuilderFactory.createEventBuilder(context, "TaobaoLogin").addParam("LabelName", "Back").commit();
    }

    // Reads the token parameters from the fragment of the OAuth redirect URL.
    static void readOauthRedirect(TaobaoLoginWebviewActivity instance, String url) {
        // Only URLs with the expected OAuth host prefix and an "/oauth2?" path are parsed; any
        // other URL leaves state untouched.
        if ((url != null) && url.startsWith("https://oauth.taobao.com") && url.contains("/oauth2?")) {
            // Takes the text after '#', splits it on '&', and splits each pair at its first '='.
            // For example, "#taobao_user_id=7&taobao_user_nick=a%20b" yields the id "7" and the
            // raw nick "a%20b".
            String str = url.substring(url.indexOf("#") + 1, url.length());
            String[] items = str.split("&");

            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < items.length; i++) {
                int c = items[i].indexOf("=");
                String mKey = items[i].substring(0, c);
                String mValue = items[i].substring(c + 1, items[i].length());
                map.put(mKey, mValue);
            }

            instance.oauthData = new OauthData();
            String uid = map.get("taobao_user_id");
            // A missing nick shows the token error dialog and submits nothing.
            if (map.get("taobao_user_nick") == null) {
                instance.showDialog(2);
                return;
            }
            // The single-argument URLDecoder.decode uses the platform default charset, so "a%20b"
            // becomes "a b".
            String name = URLDecoder.decode(map.get("taobao_user_nick"));
            String refreshToken = map.get("refresh_token");
            String taoBaoSession = map.get("access_token");
            String mobileToken = map.get("mobile_token");

            OauthData lastOauth = instance.getOauthData(32);
            // If a stored type-32 login has a different uid, the mismatch dialog is shown and
            // nothing is submitted. With no stored login, or the same uid, the data is filled in
            // and submitted.
            if ((lastOauth != null) && !uid.equals(lastOauth.getUid())) {
                instance.showDialog(1);
            } else {
                instance.oauthData.setType(32);
                instance.oauthData.setUid(uid);
                instance.oauthData.setName(name);
                instance.oauthData.setRefreshToken(refreshToken);
                instance.oauthData.setTaoBaoSession(taoBaoSession);
                instance.oauthData.setMobileToken(mobileToken);

                if (instance.loginAction == 3) {
                    instance.submitOauth(instance.oauthData, false);
                } else {
                    instance.submitOauth(instance.oauthData, true);
                }
            }
        }
    }

    static void uploadPushSetting(TaobaoLoginWebviewActivity instance) {
        // Sends an empty first argument and "1" or "0" from the notification_switch preference,
        // which defaults to true.
        new TaobaoNotificationSettingTask(instance).execute(new String[] {"",
                "" + (instance.getBooleanPreference("notification_switch", true) ? 1 : 0)});
    }
}
