/*
 * Copies the map's current my-location point into the activity's start node. A null reading is
 * skipped, so the last known point is kept rather than cleared.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.mapapi.GeoPoint;

final class LocationUpdateRunnable
    implements Runnable
{

    LocationUpdateRunnable(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    public final void run()
    {
        GeoPoint geopoint = activity.locationOverlay.getMyLocation();
        if(geopoint != null)
            activity.startNode.pt = geopoint;
    }

    final TreasureLocationMapActivity activity;
}
