// Stand-in for the Baidu Map SDK's MKDrivingRouteResult: the plans of a driving search and its start node.
package com.baidu.mapapi;

public class MKDrivingRouteResult {
    private final MKPlanNode start;
    private final MKRoutePlan[] plans;

    MKDrivingRouteResult(MKPlanNode start, MKRoutePlan... plans) {
        this.start = start;
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans[index];
    }

    public MKPlanNode getStart() {
        return start;
    }
}
