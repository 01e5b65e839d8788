package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class FollowModeClickListener
    implements android.view.View.OnClickListener
{

    FollowModeClickListener(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    /**
     * Makes mapReady the only set mode flag. A repeated click in this mode is ignored, so
     * searchRoute runs once per switch.
     */
    public final void onClick(View view)
    {
        if(!activity.mapReady)
        {
            activity.searchPending = false;
            activity.mapReady = true;
            activity.routeVisible = false;
            activity.navigationBar.resetTabThreeBackground();
            activity.navigationBar.resetTabFiveBackground();
            activity.navigationBar.setTabFourPressed();
            activity.searchRoute(view);
        }
    }

    final TreasureLocationMapActivity activity;
}
