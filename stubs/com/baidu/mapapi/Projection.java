// Stand-in for the Baidu Map SDK's Projection: a linear mapping between map points and the MapView's pixels,
// from its centre, zoom and size (at zoom z one pixel spans 360/(256*2^z) degrees).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    static double e6PerPixel(int zoom) {
        return 360e6 / (256.0 * (1 << zoom));
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        double scale = e6PerPixel(mapView.zoom);
        out.x = (int) Math.round(mapView.getWidthOrDefault() / 2.0
                + (point.getLongitudeE6() - mapView.center.getLongitudeE6()) / scale);
        out.y = (int) Math.round(mapView.getHeightOrDefault() / 2.0
                - (point.getLatitudeE6() - mapView.center.getLatitudeE6()) / scale);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        double scale = e6PerPixel(mapView.zoom);
        return new GeoPoint((int) Math.round(mapView.center.getLatitudeE6() - (y - mapView.getHeightOrDefault() / 2.0) * scale),
                (int) Math.round(mapView.center.getLongitudeE6() + (x - mapView.getWidthOrDefault() / 2.0) * scale));
    }
}
