/*
 * Ends the subscription screen with RESULT_OK after a save.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;

import cn.m15.app.sanbailiang.ui.task.TaskCallback;

/**
 * The subscriptions are saved: the screen finishes with RESULT_OK.
 */
final class IconsSaveCallback implements TaskCallback {
    final SubscribIconActivity activity;

    IconsSaveCallback(SubscribIconActivity subscribiconactivity) {
        activity = subscribiconactivity;
    }

    /**
     * The result and reset arguments are ignored, so every call finishes the activity.
     */
    public final void onTaskResult(Object result, boolean reset) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
