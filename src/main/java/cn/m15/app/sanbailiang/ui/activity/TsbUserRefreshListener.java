package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class TsbUserRefreshListener
    implements k
{

    TsbUserRefreshListener(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    /**
     * A sortType of -1 refreshes the timeline page; every other value refreshes the treasure page.
     */
    public final void a(PullToRefreshBase pulltorefreshbase)
    {
        if(activity.sortType == -1)
        {
            TsbUserActivity.refreshTimelinePage(activity);
            return;
        } else
        {
            TsbUserActivity.refreshTreasurePage(activity);
            return;
        }
    }

    final TsbUserActivity activity;
}
