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
        // List state is reset before either tab loads.
        activity.resetListState();
        if (checkedId == activity.jobTab.getId()) {
            activity.startOffset = 1;
            // Only the job adapter is emptied before loading. Treasure items are left for
            // loadTreasures.
            activity.jobAdapter.clear();
            activity.loadJobs();
            activity.listView.setAdapter(activity.jobAdapter);

        } else if (checkedId == activity.treasureTab.getId()) {
            activity.startOffset = 0;
            activity.loadTreasures();
            activity.listView.setAdapter(activity.treasureAdapter);
        }
        // Both tabs start scrolled to the top.
        activity.listView.setSelection(0);
    }
}
