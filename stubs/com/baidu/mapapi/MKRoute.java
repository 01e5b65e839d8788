// Stand-in for the Baidu Map SDK's MKRoute: one route, the points it passes in order.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
    final List<GeoPoint> points = new ArrayList<GeoPoint>();

    MKRoute(GeoPoint... points) {
        for (GeoPoint p : points) {
            this.points.add(p);
        }
    }
}
