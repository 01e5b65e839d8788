// Stand-in for the Baidu Map SDK's OverlayItem: a point with a title, a snippet and an optional own marker.
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
    private final GeoPoint point;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker(int stateBitset) {
        return marker;
    }
}
