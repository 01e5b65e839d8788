/*
 * Puts TreasureLocationMapActivity into the mode flagged by searchPending, leaving it the only one
 * of the three mode flags set. It highlights tab three, clears tabs four and five, then asks for a
 * route search.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class LocateModeClickListener
    implements android.view.View.OnClickListener
{

    LocateModeClickListener(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    public final void onClick(View view)
    {
        // Clicking again while already in this mode does nothing.
        if(!activity.searchPending)
        {
            activity.searchPending = true;
            activity.mapReady = false;
            activity.routeVisible = false;
            activity.navigationBar.setTabThreePressed();
            activity.navigationBar.resetTabFourBackground();
            activity.navigationBar.resetTabFiveBackground();
            activity.searchRoute(view);
        }
    }

    final TreasureLocationMapActivity activity;
}
