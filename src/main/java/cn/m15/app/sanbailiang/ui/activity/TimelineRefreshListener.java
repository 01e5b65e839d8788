package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.l;

final class TimelineRefreshListener
    implements l
{

    TimelineRefreshListener(TimelineActivity timelineactivity)
    {
        super();
        activity = timelineactivity;
    }

    /**
     * a() refreshes the timeline and b() loads the next page.
     */
    public final void a()
    {
        activity.refreshTimeline();
    }

    public final void b()
    {
        TimelineActivity.loadNextPage(activity);
    }

    final TimelineActivity activity;
}
