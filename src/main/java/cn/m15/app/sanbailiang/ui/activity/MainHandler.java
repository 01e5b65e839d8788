package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler {
    private WeakReference activityRef;

    public MainHandler(MainActivity mainactivity) {
        activityRef = new WeakReference(mainactivity);
    }

    /**
     * Message contents are ignored. Every message triggers checkFirstRun while the activity is
     * still reachable.
     */
    public final void handleMessage(Message message) {
        MainActivity mainActivity = (MainActivity) activityRef.get();
        if (mainActivity != null) {
            MainActivity.checkFirstRun(mainActivity);
        }
    }
}
