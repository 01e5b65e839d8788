// Stand-in for the Baidu Map SDK's TransitOverlay: draws the legs of one transit plan as lines.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends RouteOverlay {
    public TransitOverlay(Activity activity, MapView mapView) {
        super(activity, mapView);
    }

    public void setData(MKTransitRoutePlan plan) {
        points.clear();
        for (MKRoute route : plan.routes) {
            points.addAll(route.points);
        }
    }
}
