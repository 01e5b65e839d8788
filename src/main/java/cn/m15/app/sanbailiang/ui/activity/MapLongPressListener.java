/*
 * Turns a long press on the map into a marked location by converting the touch position from
 * screen pixels to a geographic point through the map's projection.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.mapapi.GeoPoint;

final class MapLongPressListener extends GestureDetector.SimpleOnGestureListener {
    
    final NearbyItemListActivity activity;

    MapLongPressListener(NearbyItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        
        GeoPoint geoPoint = activity.mapView.getProjection()
            .fromPixels((int) e.getX(), (int) e.getY());
        
        // A position the projection cannot convert is ignored.
        if (geoPoint != null) {
            NearbyItemListActivity.markLocation(activity, geoPoint);
        }
    }
    
}
