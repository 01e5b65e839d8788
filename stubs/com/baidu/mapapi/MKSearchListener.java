// Stand-in for the Baidu Map SDK's MKSearchListener: MKSearch answers each search through one of these
// callbacks. The share-url callbacks differ between SDK versions (the app has listeners for both), so they
// have empty defaults.
package com.baidu.mapapi;

public interface MKSearchListener {
    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

    void onGetAddrResult(MKAddrInfo result, int error);

    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetBusDetailResult(MKBusLineResult result, int error);

    void onGetSuggestionResult(MKSuggestionResult result, int error);

    void onGetPoiDetailSearchResult(int type, int error);

    default void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    default void onGetRGCShareUrlResult(String url, int error) {
    }
}
