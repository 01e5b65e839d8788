/*
 * Puts TreasureLocationMapActivity into the mode flagged by routeVisible, leaving it the only one
 * of the three mode flags set. It then highlights tab five, clears tabs three and four, and starts
 * a route search.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class CompassModeClickListener
    implements android.view.View.OnClickListener
{

    CompassModeClickListener(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    public final void onClick(View view)
    {
        // A second click while already in this mode does nothing, so searchRoute is not re-run.
        if(!activity.routeVisible)
        {
            activity.searchPending = false;
            activity.mapReady = false;
            activity.routeVisible = true;
            activity.navigationBar.resetTabThreeBackground();
            activity.navigationBar.resetTabFourBackground();
            activity.navigationBar.setTabFivePressed();
            activity.searchRoute(view);
        }
    }

    final TreasureLocationMapActivity activity;
}
