/*
 * Holds at most one marker for a chosen map position, drawn with a fixed icon. Tapping it shows
 * the hint popup there, and map taps are checked against the treasure overlay to decide when the
 * popup closes.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.drawable.Drawable;

import cn.m15.app.sanbailiang.R;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

final class SelectedItemOverlay extends ItemizedOverlay {
    
    final NearbyItemListActivity activity;
    private OverlayItem item;

    public SelectedItemOverlay(NearbyItemListActivity activity, Drawable icon) {
        super(boundCenterBottom(icon));
        this.activity = activity;
        populate();
    }
    
    public final void setItem(OverlayItem item) {
        if (item != null) {
            // Only the given item's point is copied into a new item with its own marker, so the
            // caller's item is left unchanged; a null item keeps the current marker.
            this.item = new OverlayItem(item.getPoint(), null, null);
            
            Drawable imageIcon = activity.getResources().getDrawable(R.drawable.map_nearbymap);
            this.item.setMarker(imageIcon);
            boundCenterBottom(imageIcon);
            
            populate();
        }
    }

    @Override
    protected final OverlayItem createItem(int i) {
        return this.item;
    }

    @Override
    public final int size() {
        return item == null ? 0 : 1;
    }
    
    @Override
    public final boolean onTap(int index) {
        if (item == null) {
            return false;
        } else {
            OverlayItem overlayItem = item;
            setFocus(overlayItem);
            
            activity.nearbyOverlay.showHint(overlayItem.getPoint());
            return true;
        }
    }
    
    @Override
    public final boolean onTap(GeoPoint p, MapView mapView) {
        // The popup is hidden when the tap misses this marker, or when it hits this marker and the
        // treasure overlay also takes it; the tap is reported as unhandled every time.
        if (!super.onTap(p, mapView)) {
            activity.nearbyOverlay.hidePopup();
        } else if (activity.treasureOverlay.onTap(p, mapView)) {
            if (super.onTap(p, mapView)) {
                activity.nearbyOverlay.hidePopup();
            }
        }
        return false;
    }

}
