/*
 * Routes pull-to-refresh gestures on the item list to loaders chosen by the search's type flag.
 * Pulling down calls that type's refresh method and pulling up calls its load-next method. Each
 * gesture is then recorded on the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Picks the loader from the search flag: 3 is jobs, 8 is houses, 7 is roommates, and any other
 * value is treasures.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ItemListContainerActivity activity;

    RefreshListener(ItemListContainerActivity activity) {
        this.activity= activity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // getFlag() is read again for each test, so flag 7 is checked only after 3 and 8 fail, and
        // flag 0 falls through to treasures.
        if (activity.search.getFlag() == 3) {
            activity.refreshJobs();
        } else if (activity.search.getFlag() == 8) {
            activity.refreshHouses();
        } else if (activity.search.getFlag() == 7) {
            activity.refreshRoommates();
        } else {
            activity.refreshTreasures();
        }
        // Recorded after the loader has been started, whichever branch ran.
        activity.recordRefresh();
    }

    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (activity.search.getFlag() == 3) {
            activity.loadNextJobs();
        } else if (activity.search.getFlag() == 8) {
            activity.loadNextHouses();
        } else if (activity.search.getFlag() == 7) {
            activity.loadNextRoommates();
        } else {
            activity.loadNextTreasures();
        }
        // Paging follows the same order: the load-next call comes first, then recordNextPage.
        activity.recordNextPage();
    }
}
