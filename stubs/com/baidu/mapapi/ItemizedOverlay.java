// Stand-in for the Baidu Map SDK's ItemizedOverlay: a list of markers built by populate() from
// createItem/size, drawn at their points; a tap hitting a marker (topmost first) goes to onTap(index).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    /** Extra pixels around a marker that still count as a hit. */
    private static final int TOUCH_MARGIN = 16;
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();
    private Item focus;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the bounds so the marker's bottom centre sits on the point. */
    protected static Drawable boundCenterBottom(Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 0);
        int h = Math.max(drawable.getIntrinsicHeight(), 0);
        drawable.setBounds(-w / 2, -h, w - w / 2, 0);
        return drawable;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        int n = size();
        for (int i = 0; i < n; i++) {
            Item item = createItem(i);
            if (item != null) {
                items.add(item);
            }
        }
        if (focus != null && !items.contains(focus)) {
            focus = null;
        }
    }

    public void setFocus(Item item) {
        focus = item;
    }

    protected void setLastFocusedIndex(int index) {
        focus = index >= 0 && index < items.size() ? items.get(index) : null;
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(point, null);
        Point at = new Point();
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            Drawable marker = markerOf(item);
            mapView.getProjection().toPixels(item.getPoint(), at);
            Rect r = marker == null ? new Rect() : new Rect(marker.getBounds());
            r.offset(at.x, at.y);
            r.inset(-TOUCH_MARGIN, -TOUCH_MARGIN);
            if (r.contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point at = new Point();
        for (Item item : items) {
            mapView.getProjection().toPixels(item.getPoint(), at);
            drawAt(canvas, markerOf(item), at.x, at.y, shadow);
        }
    }

    private Drawable markerOf(Item item) {
        Drawable marker = item.getMarker(0);
        return marker != null ? marker : defaultMarker;
    }
}
