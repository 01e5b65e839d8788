// Stand-in for the Baidu Map SDK's MKWalkingRouteResult: the plans of a walking search.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
    private final MKRoutePlan[] plans;

    MKWalkingRouteResult(MKRoutePlan... plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans[index];
    }
}
