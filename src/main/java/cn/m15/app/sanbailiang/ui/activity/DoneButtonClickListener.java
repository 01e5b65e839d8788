/*
 * Handles the done button on the icon subscription screen. It diffs the checked icons against
 * those subscribed at the last save, reports the diff, updates push tags and file storage through
 * IconManager, and then calls the activity's saveCallback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.app.sanbailiang.manager.IconManager;

import java.util.ArrayList;

/**
 * Saves the checked icons as the subscriptions, reporting which were added and removed since the
 * last save.
 */
final class DoneButtonClickListener implements View.OnClickListener {
    final SubscribIconActivity activity;

    DoneButtonClickListener(SubscribIconActivity subscribiconactivity) {
        activity = subscribiconactivity;
    }

    public final void onClick(View view) {
        ArrayList icons = activity.iconAdapter.getIcons();
        ArrayList subscribed = IconManager.getSubscribedIcons(icons);
        // The diff uses originalIcons, read before saveIcons below overwrites the stored list.
        // Doing the save first would make every diff empty.
        ArrayList added = SubscribIconActivity.getAddedIds(subscribed, activity.originalIcons);
        ArrayList removed = SubscribIconActivity.getRemovedIds(subscribed, activity.originalIcons);
        SubscribIconActivity.reportSubscribeChanges(activity, added, removed);
        IconManager.saveIcons(activity.context, icons, added, removed);
        // The callback is called directly on the UI thread, not through a background task.
        activity.saveCallback.onTaskResult(icons, true);
    }
}
