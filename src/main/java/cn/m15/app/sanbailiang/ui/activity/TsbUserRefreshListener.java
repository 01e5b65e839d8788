package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class TsbUserRefreshListener
    implements OnRefreshListener
{

    TsbUserRefreshListener(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    /**
     * A sortType of -1 loads the next timeline page; every other value the next treasure page.
     */
    public final void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        if(activity.sortType == -1)
        {
            activity.loadMoreTimeline();
            return;
        } else
        {
            activity.loadMoreTreasures();
            return;
        }
    }

    final TsbUserActivity activity;
}
