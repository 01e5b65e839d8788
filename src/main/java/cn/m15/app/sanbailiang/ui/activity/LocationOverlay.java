/*
 * Baidu map overlay that shows one marker at the point given at construction and recentres the map
 * on that marker when it is tapped. The constructor fills the one-item list and calls populate,
 * after which the base class reads items back through size and createItem.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

final class LocationOverlay extends ItemizedOverlay
{

    public LocationOverlay(TreasureLocationMapActivity treasurelocationmapactivity, Drawable drawable, GeoPoint geopoint)
    {
        super(boundCenterBottom(drawable));
        activity = treasurelocationmapactivity;
        overlayItems = new ArrayList();
        marker = drawable;
        overlayItems.add(new OverlayItem(geopoint, null, null));
        populate();
    }

    public final void draw(Canvas canvas, MapView mapview, boolean flag)
    {
        // The shadow flag is always passed as false, whatever flag the map supplies.
        super.draw(canvas, mapview, false);
        // Re-applies bottom-centre bounds to the marker drawable after the base draw.
        boundCenterBottom(marker);
    }

    protected final OverlayItem createItem(int i)
    {
        return (OverlayItem)overlayItems.get(i);
    }

    public final boolean onTap(GeoPoint geopoint, MapView mapview)
    {
        return super.onTap(geopoint, mapview);
    }

    protected final boolean onTap(int i)
    {
        // Focuses the tapped item and animates the map to its point; returning true reports the
        // tap as handled.
        setFocus((OverlayItem)overlayItems.get(i));
        activity.mapController.animateTo(((OverlayItem)overlayItems.get(i)).getPoint());
        return true;
    }

    public final int size()
    {
        return overlayItems.size();
    }

    final TreasureLocationMapActivity activity;
    private Drawable marker;
    private List overlayItems;
}
