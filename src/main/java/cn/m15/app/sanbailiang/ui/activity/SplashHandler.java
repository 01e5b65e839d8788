/*
 * Handler that forwards each message to SplashActivity.processMessage while holding the activity
 * only through a WeakReference.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SplashHandler extends Handler {
    private final WeakReference activityRef;

    public SplashHandler(SplashActivity splashactivity)
    {
        activityRef = new WeakReference(splashactivity);
    }

    public final void handleMessage(Message message)
    {
        // Once the activity has been collected the reference yields null and the message is
        // dropped, so queued messages never keep the activity alive.
        SplashActivity splashactivity = (SplashActivity)activityRef.get();
        if(splashactivity != null)
        {
            splashactivity.processMessage(message);
            return;
        } else
        {
            return;
        }
    }
}
