/*
 * Opens the tapped favorite. startOffset chooses the source: 0 reads treasureAdapter and calls
 * openTreasure, 1 reads jobAdapter and calls openJob. Any other value ignores the tap.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.Treasure;

/**
 * 
 * 列表项目点击
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteTreasureListActivity activity;

    FavoriteItemClickListener(FavoriteTreasureListActivity favoriteTreasureListActivity) {
        activity = favoriteTreasureListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.startOffset == 0) {
            // List positions sit one above adapter indexes, so list position 1 opens adapter item
            // 0.
            Treasure treasure = (Treasure) activity.treasureAdapter.getItem(position - 1);
            activity.openTreasure(treasure);
        } else if (activity.startOffset == 1) {
            Job job = (Job) activity.jobAdapter.getItem(position - 1);
            activity.openJob(job);
            activity.pullListView.onRefreshComplete();
        }
    }
}
