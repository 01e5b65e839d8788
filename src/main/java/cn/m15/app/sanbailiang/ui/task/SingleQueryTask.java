/*
 * Calls TaobaoApi.refreshSession with the activity and the first string parameter, shows no
 * progress dialog, and returns the response map for ProgressTask.onPostExecute to report.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.app.Activity;

import cn.m15.app.sanbailiang.taobao.TaobaoApi;

import java.util.HashMap;

/**
 * Simple async task to invoke simple remote APIs, without showing a progress
 * dialog.
 * 
 * @see ProgressTask
 *
 */
@SuppressWarnings("rawtypes")
public final class SingleQueryTask extends ProgressTask {
    
    public SingleQueryTask(Activity activity, ResultCallback callback) {
        super(activity, callback, false);
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        return query((String[])params);
    }

    private HashMap query(String... params) {

        HashMap res = null;
        // Any exception, including one from an empty params array, yields null, which ProgressTask
        // reports as onResult(false, null).
        try {

            res = TaobaoApi.refreshSession(activity, params[0]);

        } catch(Exception e) {
            res = null;
        }
        return res;
    }
}
