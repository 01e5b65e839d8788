/*
 * Pull-to-refresh loads more of the tab chosen by startOffset: 0 calls loadNextPage, 1 calls
 * loadNextMorePages, and other values do nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final FavoriteTreasureListActivity activity;

    FavoriteRefreshListener(FavoriteTreasureListActivity favoriteTreasureListActivity) {
        activity = favoriteTreasureListActivity;
    }

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if(activity.startOffset == 0) {
            activity.loadNextPage();
        } else if(activity.startOffset == 1) {
            activity.loadNextMorePages();
        }
	}
}
