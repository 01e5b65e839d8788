// Stand-in for the Baidu Map SDK's RouteOverlay: draws one MKRoute as a line and reports the span it covers.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a route's points, draws them as joined blue lines on the non-shadow pass, and gives each
 * span as the largest minus the smallest value, or 0 with no points.
 */
public class RouteOverlay extends Overlay {
    final List<GeoPoint> points = new ArrayList<GeoPoint>();

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        points.clear();
        points.addAll(route.points);
    }

    public int getLatSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (GeoPoint p : points) {
            min = Math.min(min, p.getLatitudeE6());
            max = Math.max(max, p.getLatitudeE6());
        }
        return points.isEmpty() ? 0 : max - min;
    }

    public int getLonSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (GeoPoint p : points) {
            min = Math.min(min, p.getLongitudeE6());
            max = Math.max(max, p.getLongitudeE6());
        }
        return points.isEmpty() ? 0 : max - min;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x30, 0x60, 0xd0));
        paint.setStrokeWidth(6);
        Point from = null;
        for (GeoPoint p : points) {
            Point to = mapView.getProjection().toPixels(p, null);
            if (from != null) {
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
            from = to;
        }
    }
}
