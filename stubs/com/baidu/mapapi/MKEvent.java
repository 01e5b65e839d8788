// Stand-in for the Baidu Map SDK's MKEvent: the error codes the map SDK reports.
package com.baidu.mapapi;

public class MKEvent {
    public static final int ERROR_ROUTE_ADDR = 4;
    public static final int ERROR_PERMISSION_DENIED = 300;
}
