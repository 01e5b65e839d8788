/*
 * Shows the loaded icon list on the subscription screen. A null result means the load failed: a
 * network-error toast shows, and selectedIcons and the adapter stay as they were.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import java.util.ArrayList;

final class IconsLoadCallback implements TaskCallback {
    final SubscribIconActivity activity;

    IconsLoadCallback(SubscribIconActivity subscribiconactivity) {
        activity = subscribiconactivity;
    }

    public final void onTaskResult(Object result, boolean reset) {
        if (result == null) {
            activity.showToast(activity.getString(R.string.network_err));
            return;
        }
        // selectedIcons and the adapter share this same list, so later edits through either are
        // seen by both.
        activity.selectedIcons = (ArrayList) result;
        activity.iconAdapter.setIcons(activity.selectedIcons);
    }
}
