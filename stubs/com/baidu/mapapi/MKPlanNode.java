// Stand-in for the Baidu Map SDK's MKPlanNode: the start or end of a route search, given as a point.
package com.baidu.mapapi;

public class MKPlanNode {
    public GeoPoint pt;
}
