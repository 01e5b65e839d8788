/*
 * Runs AccountApi.unbindOauth off the UI thread behind progress dialog 10. On success it tells
 * OauthBindSettingActivity which type was removed; on failure it passes the error to handleError.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;

/**
 * Removes the binding of the oauth type given as the Integer params[0].
 */
final class UnbindTask extends AsyncTask {
    final OauthBindSettingActivity activity;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the UI thread.
     */
    private int type;

    /**
     * The byte argument is ignored.
     */
    UnbindTask(OauthBindSettingActivity oauthBindSettingActivity, byte unused) {
        activity = oauthBindSettingActivity;
    }

    protected final void onPreExecute() {
        activity.showProgressDialog(10, activity.getString(R.string.loading_wait));
    }

    protected final Object doInBackground(Object params[]) {
        // params[0] must be an Integer, otherwise a ClassCastException is thrown.
        type = ((Integer) params[0]).intValue();
        return AccountApi.unbindOauth(activity.getApplicationContext(), type);
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData response = (ApiData) taskResult;
        // The dialog is dismissed before either outcome is handled, so it never stays open.
        activity.dismissProgressDialog(10);
        if (response.getE() != null) {
            activity.handleError(response.getE());
        } else {
            OauthBindSettingActivity.onUnbindFinished(activity, type);
        }
    }
}
