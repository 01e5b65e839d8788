// Stand-in for the Baidu Map SDK's MyLocationOverlay: takes the device location from the Baidu location
// stand-in (com.baidu.location.LocationClient, i.e. the tsb.location.* settings), draws it as a dot, and runs
// the runOnFirstFix runnables on the main thread once a fix is known.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements BDLocationListener {
    private final MapView mapView;
    private final LocationClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> firstFixRunnables = new ArrayList<Runnable>();
    private GeoPoint myLocation;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.mapView = mapView;
        client = new LocationClient(context);
        client.registerLocationListener(this);
    }

    public boolean enableMyLocation() {
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
        return true;
    }

    public void disableMyLocation() {
        client.stop();
    }

    public void disableCompass() {
    }

    public GeoPoint getMyLocation() {
        return myLocation;
    }

    /** Runs the runnable on the main thread now if a fix is known, else when the first one arrives. */
    public boolean runOnFirstFix(Runnable runnable) {
        if (myLocation != null) {
            mainHandler.post(runnable);
            return true;
        }
        firstFixRunnables.add(runnable);
        return false;
    }

    public void onReceiveLocation(BDLocation location) {
        int type = location.getLocType();
        if (type != 61 && type != 65 && type != 161) {
            return;
        }
        myLocation = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
        for (Runnable r : firstFixRunnables) {
            mainHandler.post(r);
        }
        firstFixRunnables.clear();
        mapView.invalidate();
    }

    public void onReceivePoi(BDLocation location) {
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || myLocation == null) {
            return;
        }
        Point p = mapView.getProjection().toPixels(myLocation, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p.x, p.y, 8, paint);
    }
}
