/*
 * Once the location overlay has a fix, centres the map on the current location and sets zoom level
 * 15; without a fix it does nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.mapapi.GeoPoint;

final class ZoomToLocationRunnable implements Runnable {
    
    final NearbyItemListActivity activity;
    
    ZoomToLocationRunnable(NearbyItemListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        GeoPoint myLocation = this.activity.myLocationOverlay.getMyLocation();
        if (myLocation != null) {
            this.activity.mapController.animateTo(myLocation);
            this.activity.mapController.setZoom(15);
        }
    }
}
