/*
 * Background task that calls AppApi.uploadApns with two values from its string parameters.
 * Parameter 0 is passed as it stands, and parameter 1 goes through ValueConverter.parseInt with 1
 * as its other argument. It reaches a context through the SinaLoginTask's activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class NotificationSettingTask extends AsyncTask {
    final SinaLoginTask loginTask;

    NotificationSettingTask(SinaLoginTask sinaLoginTask) {
        loginTask = sinaLoginTask;
    }

    protected final Object doInBackground(Object params[]) {
        return AppApi.uploadApns(loginTask.activity.getApplicationContext(), ((String[]) params)[0], ValueConverter.parseInt(((String[]) params)[1], 1));
    }
}
