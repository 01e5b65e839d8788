/*
 * Handles the login button on TsbLoginActivity. It reads the credentials that LoginTextWatcher
 * keeps on the activity, runs AccountManager.login in an AsyncTask behind progress dialog 1, and
 * on success saves the account name in AppPreferences and finishes the screen with RESULT_OK. On
 * failure it leaves the screen open and hands the error to handleError.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.manager.AccountManager;
import cn.m15.app.sanbailiang.util.AppPreferences;

/**
 * Logs in with the account and password typed; on success the account name is kept for the next
 * login and the screen finishes with RESULT_OK.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    final TsbLoginActivity activity;

    LoginButtonClickListener(TsbLoginActivity tsbloginactivity) {
        activity = tsbloginactivity;
    }

    public final void onClick(View view) {
        // Copied into finals before the task starts, so later typing cannot change what is sent.
        final String account = activity.savedAccount;
        final String password = activity.savedPassword;
        // Empty fields stop here, and no network call is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            activity.showToast("请输入账号和密码");
            return;
        }
        new AsyncTask<Void, Void, ApiData>() {
            protected void onPreExecute() {
                // Dialog id 1 is shown here and dismissed with the same id in onPostExecute.
                activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
            }

            protected ApiData doInBackground(Void... params) {
                // Runs off the UI thread. The application context is used because the call can
                // outlive the activity.
                return AccountManager.login(activity.getApplicationContext(), account, password);
            }

            protected void onPostExecute(ApiData data) {
                activity.dismissProgressDialog(1);
                // Success is decided only by the absence of an error, not by the data value.
                if (data.getE() != null) {
                    activity.handleError(data.getE());
                    return;
                }
                AppPreferences.setLoginAccount(activity.context, account);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }.execute();
    }
}
