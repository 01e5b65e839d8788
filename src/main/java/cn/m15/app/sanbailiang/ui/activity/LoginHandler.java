/*
 * Delivers messages to LoginEntryActivity's static handleLoginMessage while holding only a weak
 * reference, so a queued message does not keep the activity alive. Messages that arrive after the
 * activity has been collected are dropped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoginHandler extends Handler {
    private final WeakReference activityRef;

    public LoginHandler(LoginEntryActivity loginactivity) {
        activityRef = new WeakReference(loginactivity);
    }

    public final void handleMessage(Message message) {
        LoginEntryActivity loginEntryActivity = (LoginEntryActivity) activityRef.get();
        if (loginEntryActivity != null) {
            LoginEntryActivity.handleLoginMessage(loginEntryActivity, message);
        }
    }
}
