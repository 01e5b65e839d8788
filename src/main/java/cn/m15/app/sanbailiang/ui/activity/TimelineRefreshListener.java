/*
 * Two-way pull-to-refresh callback for the list in one TimelineActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TimelineRefreshListener
    implements PullToRefreshBase.OnRefreshListener2
{

    TimelineRefreshListener(TimelineActivity timelineactivity)
    {
        super();
        activity = timelineactivity;
    }

    /**
     * onPullDownToRefresh refreshes the timeline and onPullUpToRefresh loads the next page.
     */
    public final void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        activity.refreshTimeline();
    }

    public final void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // Paging goes through a static helper that takes the activity as an argument, while
        // refreshing is an instance call.
        TimelineActivity.loadNextPage(activity);
    }

    final TimelineActivity activity;
}
