/*
 * Common base for the app's activities. onCreate snapshots flow mode, city and account uid so that
 * subclasses can detect later changes. onResume and onPause report to MobclickAgent and log
 * Terminate and Launch events when TsbApp reports another app on top and the user then returns.
 * The class also owns the navigation bar, which setupNavigationBar must find before setTitle or
 * getNavigationBar are used. It also keeps a table of progress dialogs keyed by caller ids and
 * handles a double-press back exit. Errors are mapped to toasts, and helpers read and write the
 * "base_pref" shared preferences; the short methods near the end forward to these helpers under
 * other names.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.errors.ErrorCodeMap;
import cn.m15.app.sanbailiang.errors.MessageException;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.lib.tracking.UbRecorder;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.json.JSONException;

public class BaseActivity extends FragmentActivity {
    /**
     * activity is null until onCreate sets it; context refers to the same object and is set at
     * construction.
     */
    protected Activity           activity;
    protected final Activity     context = this;
    private String         cachedCity;
    private boolean        cachedState;
    private String         cachedAccount;
    /**
     * Millisecond time of the last back press that showed the quit toast; it is 0 until then.
     */
    private long           lastBackPressTime;
    /**
     * Set in onPause when another app is on top and cleared by the next onResume, which then logs
     * a Launch.
     */
    private boolean        terminated;
    private NavigationBarEx navigationBar;
    /**
     * Maps caller-chosen ids to the dialogs opened by showProgressDialog; the exit path in
     * onKeyDown dismisses all of them.
     */
    private SparseArray    dialogs  = new SparseArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;

        // isCachedStateChanged compares this snapshot with the current flow mode.
        this.cachedState = AppUtils.isFlowMode(activity);
        // cachedCity holds the city from AppUtils.getCity; isCityChanged compares against it.
        this.cachedCity = AppUtils.getCity(activity);
        this.cachedAccount = AccountApi.getTsbUid(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The snapshot is not updated here, so a changed flow mode clears the image memory cache
        // on every resume until setCachedState stores the new value.
        if (isCachedStateChanged()) {
            ImageLoaderHelper.clearMemoryCache();
        }

        if (terminated) {
            terminated = false;
            UbRecorder.getInstance().newRecord("Launch", "").commit();
            EventBuilderFactory.createEventBuilder(activity, "Launch").send();
            // After returning from the background, the Launch record is committed and then pending
            // records are uploaded.
            UbRecorder.getInstance().uploadPending();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // The Terminate event is logged only when another app has come to the front, not on every
        // pause.
        if (((TsbApp) getApplication()).isOtherAppOnTop()) {
            terminated = true;
            EventBuilderFactory.createEventBuilder(activity, "Terminate").send();
            UbRecorder.getInstance().newRecord("Terminate", "").commit();
            UbRecorder.getInstance().flushLogs();
        }
    }

    protected final void setupNavigationBar(int navigation_id) {
        navigationBar = (NavigationBarEx) findViewById(navigation_id);
        if (navigationBar == null) {
            throw new RuntimeException("R.id.navigation_bar_ex resouce not found!!");
        }

        // A default title view fills the center panel at once; setTitle later replaces it.
        View titleView = getLayoutInflater().inflate(R.layout.nav_title_default, null);
        navigationBar.setCenterPanelView(titleView);
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        // Resolves the string and goes through the CharSequence overload, so both overloads end
        // with the inflated title view in the bar; as a result super.setTitle runs twice.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // If setupNavigationBar was not called first, navigationBar is null and setCenterPanelView
        // below cannot run.
        TextView titleView = (TextView) getLayoutInflater().inflate(R.layout.title_default, null);
        titleView.setText(title);
        navigationBar.setCenterPanelView(titleView);
    }

    protected final NavigationBarEx getNavigationBar() {
        if (navigationBar == null) {
            throw new RuntimeException("you may have forgotten to call setupNavigationBar!!");
        }
        return navigationBar;
    }

    /**
     * Subclasses return true to require a second back press within one second before exiting.
     */
    protected boolean isBackConfirmEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // noinspection SimplifiableIfStatement
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackConfirmEnabled()) {
            // Example: a press at 5000 ms shows the toast and stores 5000. A press at 5800 is
            // within 1000 ms and exits, while a press at 6200 would show the toast again and store
            // 6200.
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                Toast.makeText(this, R.string.quit_message, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ImageLoaderHelper.clearMemoryCache();
                EventBuilderFactory.createEventBuilder(activity, "Terminate").send();
                UbRecorder.getInstance().newRecord("Terminate", "").commit();
                UbRecorder.getInstance().flushLogs();
                AppUtils.putBasePref(this, "distance", "500");
                // Each non-null dialog is dismissed before finish, so none stays open on the
                // finished activity; the entries themselves stay in the array.
                if (dialogs.size() > 0) {
                    for (int i = 0; i < dialogs.size(); i++) {
                        if (dialogs.valueAt(i) != null) {
                            ((Dialog) dialogs.valueAt(i)).dismiss();
                        }
                    }
                }
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs while the
            // confirm is enabled.
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, which counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    protected final boolean isCityChanged() {
        // An empty snapshot always counts as changed until setCachedCity stores a city.
        return TextUtils.isEmpty(cachedCity) || !cachedCity.equals(AppUtils.getCity(activity));
    }

    protected final void setCachedCity(String city) {
        this.cachedCity = city;
    }

    /**
     * True when flow mode differs from the value taken in onCreate or last stored by
     * setCachedState.
     */
    protected final boolean isCachedStateChanged() {
        return cachedState != AppUtils.isFlowMode(activity);
    }

    protected final void setCachedState(boolean isFlow) {
        this.cachedState = isFlow;
    }

    protected final boolean hasAccount() {
        return !TextUtils.isEmpty(AccountApi.getTsbUid(activity));
    }

    protected final boolean isAuthorized() {
        return AccountApi.isOauthValid(activity, 1);
    }

    protected final OauthData getOauthData(int i) {
        return AccountApi.findOauthData(activity, i);
    }

    protected final void hideKeyboard() {
        // getCurrentFocus is null when no view has focus; in that case the keyboard is left as is.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(android.app.Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected final void showProgressDialog(int id, String processMessage) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(processMessage);
        progress.setCancelable(true);
        progress.show();
        // Reusing an id replaces the stored entry, so dismissProgressDialog then reaches only the
        // newest dialog for that id.
        dialogs.append(id, progress);
    }

    protected final void dismissProgressDialog(int id) {
        // An unknown id does nothing; cancel is used rather than dismiss, so any cancel listener
        // on the dialog also fires.
        if (this.dialogs.get(id) != null) {
            ((Dialog) this.dialogs.get(id)).cancel();
            this.dialogs.remove(id);
        }
    }

    protected final void showToast(String messageText) {
        Toast.makeText(this, messageText, Toast.LENGTH_SHORT).show();
    }

    protected final void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected final void putStringPref(String key, String val) {
        // All preference helpers use the private "base_pref" file and commit synchronously, so a
        // read right after a write sees the new value.
        SharedPreferences.Editor e = activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).edit();
        e.putString(key, val);
        e.commit();
    }

    protected final String getStringPref(String key, String defValue) {
        return activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).getString(key, defValue);
    }

    protected final void putIntPref(String key, int val) {
        SharedPreferences.Editor e = activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).edit();
        e.putInt(key, val);
        e.commit();
    }

    protected final int getIntPref(String key) {
        // A missing key reads as 0.
        return activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    protected final void putBooleanPref(String key, boolean val) {
        SharedPreferences.Editor e = activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).edit();
        e.putBoolean(key, val);
        e.commit();
    }

    protected final boolean getBooleanPref(String key, boolean defValue) {
        return activity.getSharedPreferences("base_pref", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * Each of these methods forwards to the matching helper above without changing its arguments.
     */
    protected final void initNavigationBar(int id) { setupNavigationBar(id); }
    protected final boolean isNetworkConnected() { return isNetworkAvailable(); }
    protected final boolean isLoggedIn() { return hasAccount(); }
    protected final void hideSoftInput() { hideKeyboard(); }
    protected final void showLoadingDialog(int id, String message) { showProgressDialog(id, message); }
    protected final void dismissLoadingDialog(int id) { dismissProgressDialog(id); }
    protected final void hideProgressDialog(int id) { dismissProgressDialog(id); }
    protected final void showMessage(String message) { showToast(message); }
    protected final void showToast(Throwable th) { handleError(th); }
    protected final void setCurrentKey(String key, String val) { putStringPref(key, val); }
    protected final String getPrefString(String key, String defValue) { return getStringPref(key, defValue); }
    protected final int getPrefInt(String key) { return getIntPref(key); }
    protected final int getPreferenceInt(String key) { return getIntPref(key); }
    protected final int getPreference(String key) { return getIntPref(key); }
    protected final void setBooleanPref(String key, boolean val) { putBooleanPref(key, val); }
    protected final boolean getBooleanPreference(String key, boolean defValue) { return getBooleanPref(key, defValue); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Types are checked in order, and the first match picks the message. Any other throwable,
     * including null, shows nothing and returns false, so callers can handle it themselves.
     */
    protected final boolean handleError(Throwable th) {
        boolean handled = false;
        if (th instanceof ErrorCodeException) {
            handled = true;
            ErrorCodeException e = (ErrorCodeException) th;
            // ErrorCodeMap turns the server error code into a string resource id.
            showToastMessage(getString(ErrorCodeMap.getCodeResourceId(e.getErrorCode())));
        } else if (th instanceof MessageException) {
            handled = true;
            showToastMessage(getString(R.string.ts_server_error));
        } else if (th instanceof IOException) {
            handled = true;
            showToastMessage(getString(R.string.network_err));
        } else if (th instanceof JSONException) {
            // JSON parse failures get the same network message as IO errors.
            handled = true;
            showToastMessage(getString(R.string.network_err));
        } else if (th instanceof ResultException) {
            handled = true;
            showToastMessage(getString(R.string.ts_server_error));
        }

        return handled;
    }

    protected final void showCustomToast(String addr, String price) {
        Toast toast = new Toast(this);
        View view = getLayoutInflater().inflate(R.layout.toaster, null);

        TextView textView = (TextView) view.findViewById(R.id.toast_sm);
        textView.setText(addr);

        TextView textView2 = (TextView) view.findViewById(R.id.toast_price);
        textView2.setText(price);

        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centered and shifted up by 100 pixels.
        toast.setGravity(Gravity.CENTER, 0, -100);
        toast.show();
    }
}
