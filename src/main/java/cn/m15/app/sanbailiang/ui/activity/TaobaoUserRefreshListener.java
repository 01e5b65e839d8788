/*
 * Connects the pull-to-refresh list of TaobaoUserActivity to paging. The listener holds one
 * activity, and every pull, from whichever view, passes that activity to the static loadNextPage
 * helper.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-to-refresh callback that loads the next page of treasures through
 * TaobaoUserActivity.loadNextPage.
 */
final class TaobaoUserRefreshListener
    implements OnRefreshListener
{

    TaobaoUserRefreshListener(TaobaoUserActivity taobaouseractivity)
    {
        super();
        activity = taobaouseractivity;
    }

    public final void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        TaobaoUserActivity.loadNextPage(activity);
    }

    final TaobaoUserActivity activity;
}
