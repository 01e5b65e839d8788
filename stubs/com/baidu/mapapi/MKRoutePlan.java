// Stand-in for the Baidu Map SDK's MKRoutePlan: one plan of a driving or walking search, made of routes.
package com.baidu.mapapi;

public class MKRoutePlan {
    private final MKRoute[] routes;

    MKRoutePlan(MKRoute... routes) {
        this.routes = routes;
    }

    public MKRoute getRoute(int index) {
        return routes[index];
    }
}
