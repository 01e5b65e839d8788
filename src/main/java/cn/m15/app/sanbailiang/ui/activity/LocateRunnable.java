/*
 * Once the location overlay has a fix, marks that point and centres the map on it. It then
 * replaces the activity's search criteria with new ones for that point and starts a search;
 * without a fix it does nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.mapapi.GeoPoint;

final class LocateRunnable implements Runnable {
    
    final NearbyItemListActivity activity;
    
    LocateRunnable(NearbyItemListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        GeoPoint center = activity.myLocationOverlay.getMyLocation();
        if (center != null) {
            NearbyItemListActivity.markLocation(activity, center);
            activity.mapController.animateTo(center);
            
            activity.searchTreasure = NearbyItemListActivity.createSearchTreasure(center);
            NearbyItemListActivity.startSearch(activity, activity.searchTreasure);
        }
    }
    
}
