// Stand-in for the Baidu Map SDK's MKTransitRouteResult: the plans of a transit search.
package com.baidu.mapapi;

public class MKTransitRouteResult {
    private final MKTransitRoutePlan[] plans;

    MKTransitRouteResult(MKTransitRoutePlan... plans) {
        this.plans = plans;
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans[index];
    }
}
