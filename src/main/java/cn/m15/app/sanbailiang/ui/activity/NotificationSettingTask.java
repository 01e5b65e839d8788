package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class NotificationSettingTask extends AsyncTask {
    final SinaLoginTask loginTask;

    NotificationSettingTask(SinaLoginTask sinalogintask) {
        loginTask = sinalogintask;
    }

    protected final Object doInBackground(Object aobj[]) {
        // Runs with no result handling. The second string carries the notification switch as "1"
        // or "0".
        return AppApi.uploadApns(loginTask.activity.getApplicationContext(), ((String[]) aobj)[0], ValueConverter.parseInt(((String[]) aobj)[1], 1));
    }
}
