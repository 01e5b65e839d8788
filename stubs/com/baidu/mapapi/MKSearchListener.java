// Stand-in for the Baidu Map SDK's MKSearchListener: MKSearch answers each search through one of these
// callbacks. The share-url callback has an empty default: one of the app's listeners lacks it.
package com.baidu.mapapi;

public interface MKSearchListener {
    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

    void onGetSuggestionResult(MKSuggestionResult result, int error);

    void onGetPoiDetailSearchResult(int type, int error);

    default void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }
}
