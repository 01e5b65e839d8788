/*
 * Receives Baidu MKSearch results for TreasureLocationMapActivity and draws the route it finds on
 * that activity's map. Only the driving, transit and walking callbacks act. Each cancels the
 * progress dialog, then either adds an overlay built from the first plan and invalidates the map,
 * or shows a route-failed toast. The other callbacks are declared by MKSearchListener and do
 * nothing here.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import cn.m15.app.sanbailiang.R;

final class RouteSearchListener
    implements MKSearchListener
{

    RouteSearchListener(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    public final void onGetAddrResult(MKAddrInfo mkaddrinfo, int i)
    {
    }

    public final void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i)
    {
    }

    public final void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i)
    {
        // Success needs both status 0 and a non-null result; if either check fails, the toast
        // branch runs. The dialog is cancelled on both paths, so it never stays up after a reply.
        if(i == 0 && mkdrivingrouteresult != null)
        {
            activity.progressDialog.cancel();
            RouteOverlay routeoverlay = new RouteOverlay(activity, activity.mapView);
            // Only route 0 of plan 0 is drawn, even when the search returns alternatives.
            routeoverlay.setData(mkdrivingrouteresult.getPlan(0).getRoute(0));
            activity.mapView.getOverlays().add(routeoverlay);
            // invalidate makes the map redraw so the new overlay appears.
            activity.mapView.invalidate();
            return;
        } else
        {
            activity.progressDialog.cancel();
            Toast.makeText(activity, R.string.route_failed, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public final void onGetPoiDetailSearchResult(int i, int j)
    {
    }

    public final void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j)
    {
    }

    public final void onGetRGCShareUrlResult(String s, int i)
    {
    }

    public final void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i)
    {
    }

    public final void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i)
    {
        if(i == 0 && mktransitrouteresult != null)
        {
            activity.progressDialog.cancel();
            TransitOverlay transitoverlay = new TransitOverlay(activity, activity.mapView);
            // Transit overlays take the whole first plan rather than a single route, unlike the
            // driving and walking handlers.
            transitoverlay.setData(mktransitrouteresult.getPlan(0));
            activity.mapView.getOverlays().add(transitoverlay);
            activity.mapView.invalidate();
            return;
        } else
        {
            activity.progressDialog.cancel();
            Toast.makeText(activity, R.string.route_failed, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public final void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i)
    {
        // Walking results take the same path as driving results: plan 0, route 0, drawn with a
        // RouteOverlay.
        if(i == 0 && mkwalkingrouteresult != null)
        {
            activity.progressDialog.cancel();
            RouteOverlay routeoverlay = new RouteOverlay(activity, activity.mapView);
            routeoverlay.setData(mkwalkingrouteresult.getPlan(0).getRoute(0));
            activity.mapView.getOverlays().add(routeoverlay);
            activity.mapView.invalidate();
            return;
        } else
        {
            activity.progressDialog.cancel();
            Toast.makeText(activity, R.string.route_failed, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final TreasureLocationMapActivity activity;
}
