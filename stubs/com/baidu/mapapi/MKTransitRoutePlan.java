// Stand-in for the Baidu Map SDK's MKTransitRoutePlan: one transit plan, its legs as routes.
package com.baidu.mapapi;

public class MKTransitRoutePlan {
    final MKRoute[] routes;

    MKTransitRoutePlan(MKRoute... routes) {
        this.routes = routes;
    }
}
