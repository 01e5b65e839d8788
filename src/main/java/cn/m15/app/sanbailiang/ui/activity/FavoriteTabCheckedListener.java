/*
 * Switches the favorites screen between its job and treasure tabs. It sets startOffset to 1 for
 * jobs and 0 for treasures, the value other listeners branch on. It then empties that tab's
 * adapter, starts its first page load and attaches the adapter.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;

/**
 * 标签选中事件
 * 
 */
final class FavoriteTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FavoriteTreasureListActivity activity;

    FavoriteTabCheckedListener(FavoriteTreasureListActivity favoriteTreasureListActivity) {
        activity = favoriteTreasureListActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both tabs load again from the first page.
        activity.pageOffset = 0;
        if (checkedId == activity.jobTab.getId()) {
            activity.startOffset = 1;
            // Each tab's adapter is emptied before its first page loads.
            activity.jobAdapter.clearJobs();
            activity.loadMorePages();
            activity.listView.setAdapter(activity.jobAdapter);

        } else if (checkedId == activity.treasureTab.getId()) {
            activity.startOffset = 0;
            activity.treasureAdapter.clear();
            activity.loadPage();
            activity.listView.setAdapter(activity.treasureAdapter);
        }
        // Runs for any checkedId, so the list returns to the top even when neither tab matches.
        activity.listView.setSelection(0);
    }
}
