package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.l;

/**
 * Picks the loader from the search flag: 3 is jobs, 8 is designs, 7 is treasures, and any other
 * value is suggestions.
 */
final class RefreshListener implements l {
    final ItemListContainerActivity activity;

    RefreshListener(ItemListContainerActivity activity) {
        this.activity= activity;
    }

    public final void a() {
        if (activity.search.getFlag() == 3) {
            activity.searchJobs();
        } else if (activity.search.getFlag() == 8) {
            activity.searchDesigns();
        } else if (activity.search.getFlag() == 7) {
            activity.searchTreasures();
        } else {
            activity.loadSuggests();
        }
        // Runs after the load has started, for every flag.
        activity.onRefreshStarted();
    }

    public final void b() {
        if (activity.search.getFlag() == 3) {
            activity.loadMoreJobs();
        } else if (activity.search.getFlag() == 8) {
            activity.loadMoreDesigns();
        } else if (activity.search.getFlag() == 7) {
            activity.loadMoreTreasures();
        } else {
            activity.loadMoreSuggestions();
        }
        activity.onLoadMoreStarted();
    }
}
