package cn.m15.app.sanbailiang.util;

import android.app.Activity;

public final class ActivityHelper {
    /**
     * The top-level activity, which can host dialogs for the tab activities inside it.
     */
    public static Activity getRootActivity(Activity activity) {
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }
}
