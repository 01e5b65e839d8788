/*
 * Sends two string parameters to AppApi.addFeedback while a progress dialog shows, and returns the
 * response map for ProgressTask.onPostExecute to report.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.app.Activity;

import cn.m15.app.sanbailiang.api.AppApi;

import java.util.HashMap;

/**
 * Simple async task to invoke simple remote APIs, showing a progress
 * dialog.
 *
 * @see ProgressTask
 */
@SuppressWarnings("rawtypes")
public final class PairQueryTask extends ProgressTask {
    
    public PairQueryTask(Activity activity, ResultCallback callback) {
        super(activity, callback, true);
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        return query((String[])params);
    }

    private HashMap query(String... params) {
        HashMap res = null;
        // Any exception, including one from fewer than two params, yields null, which ProgressTask
        // reports as onResult(false, null).
        try {
            res = AppApi.addFeedback(activity, params[0],
                    params[1]);
        } catch(Exception e) {
            res = null;
        }
        return res;
    }
}
