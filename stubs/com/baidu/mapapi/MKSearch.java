// Stand-in for the Baidu Map SDK's MKSearch: route searches between two MKPlanNode points. Each search answers
// its listener on the main thread: a route through the two points (driving and walking go along the
// longitude first, then the latitude; transit is one straight leg), or a null result with
// MKEvent.ERROR_ROUTE_ADDR when a point or the transit city is missing. No street data: routes are geometric.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return manager != null;
    }

    public int setDrivingPolicy(int policy) {
        return 0;
    }

    public int setTransitPolicy(int policy) {
        return 0;
    }

    public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
        if (listener == null) {
            return -1;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                if (!valid(start, end)) {
                    listener.onGetDrivingRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
                } else {
                    listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, new MKRoutePlan(streetRoute(start, end))), 0);
                }
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
        if (listener == null) {
            return -1;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                if (!valid(start, end)) {
                    listener.onGetWalkingRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
                } else {
                    listener.onGetWalkingRouteResult(new MKWalkingRouteResult(new MKRoutePlan(streetRoute(start, end))), 0);
                }
            }
        });
        return 0;
    }

    public int transitSearch(final String city, final MKPlanNode start, final MKPlanNode end) {
        if (listener == null) {
            return -1;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                if (!valid(start, end) || city == null || city.length() == 0) {
                    listener.onGetTransitRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
                } else {
                    listener.onGetTransitRouteResult(new MKTransitRouteResult(
                            new MKTransitRoutePlan(new MKRoute(start.pt, end.pt))), 0);
                }
            }
        });
        return 0;
    }

    private static boolean valid(MKPlanNode start, MKPlanNode end) {
        return start != null && end != null && start.pt != null && end.pt != null;
    }

    private static MKRoute streetRoute(MKPlanNode start, MKPlanNode end) {
        return new MKRoute(start.pt, new GeoPoint(start.pt.getLatitudeE6(), end.pt.getLongitudeE6()), end.pt);
    }
}
