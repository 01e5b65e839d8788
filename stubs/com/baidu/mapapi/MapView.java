// Stand-in for the Baidu Map SDK's MapView: a View that keeps a centre, a zoom level and its overlays,
// draws the overlays in list order, pans on drag and hands taps to the overlays (topmost first).
// No map tiles: the background stays plain.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    GeoPoint center = new GeoPoint(39915000, 116404000);
    int zoom = 12;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void setDrawOverlayWhenZooming(boolean on) {
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, true);
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dragging || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                dragging = true;
                // Dragging moves the map with the finger: the centre shifts the other way.
                GeoPoint p = projection.fromPixels((int) (getWidthOrDefault() / 2 - (event.getX() - lastX)),
                        (int) (getHeightOrDefault() / 2 - (event.getY() - lastY)));
                center = p;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
            // A press held past the long-press timeout is no tap, as on the real map.
            if (!dragging && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                tap(projection.fromPixels((int) event.getX(), (int) event.getY()));
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /** A tap at a map point: overlays are asked from the topmost down until one takes it. */
    private boolean tap(GeoPoint point) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTap(point, this)) {
                invalidate();
                return true;
            }
        }
        return false;
    }

    int getWidthOrDefault() {
        return getWidth() > 0 ? getWidth() : 480;
    }

    int getHeightOrDefault() {
        return getHeight() > 0 ? getHeight() : 800;
    }
}
