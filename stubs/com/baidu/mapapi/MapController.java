// Stand-in for the Baidu Map SDK's MapController: moves and zooms its MapView (levels 3 to 19).
package com.baidu.mapapi;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoom) {
        mapView.zoom = Math.max(3, Math.min(19, zoom));
        mapView.invalidate();
        return mapView.zoom;
    }

    public void animateTo(GeoPoint point) {
        if (point != null) {
            mapView.center = point;
            mapView.invalidate();
        }
    }

    /** Picks the closest zoom at which both spans (micro-degrees) fit in the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int zoom = 19;
        while (zoom > 3 && (Projection.e6PerPixel(zoom) * mapView.getHeightOrDefault() < Math.abs(latSpanE6)
                || Projection.e6PerPixel(zoom) * mapView.getWidthOrDefault() < Math.abs(lonSpanE6))) {
            zoom--;
        }
        setZoom(zoom);
    }
}
