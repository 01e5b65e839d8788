package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

/**
 * Pull-to-refresh callback that reloads the treasures through TaobaoUserActivity.refreshTreasures.
 */
final class TaobaoUserRefreshListener
    implements k
{

    TaobaoUserRefreshListener(TaobaoUserActivity taobaouseractivity)
    {
        super();
        activity = taobaouseractivity;
    }

    public final void a(PullToRefreshBase pulltorefreshbase)
    {
        TaobaoUserActivity.refreshTreasures(activity);
    }

    final TaobaoUserActivity activity;
}
