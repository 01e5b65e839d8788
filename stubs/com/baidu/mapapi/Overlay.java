// Stand-in for the Baidu Map SDK's Overlay: something a MapView draws over the map and offers taps to.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    /** Draws the drawable with its bounds taken relative to (x, y); the shadow pass draws nothing. */
    protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
        if (shadow || drawable == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }
}
