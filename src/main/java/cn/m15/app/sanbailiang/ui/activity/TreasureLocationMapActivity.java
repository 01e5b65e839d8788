/*
 * Shows a treasure's location on a map and plans a driving, transit or walking route to it from
 * the device's current position. onCreate starts the application-wide map manager, adds a
 * my-location overlay and a marker parsed from the treasure's GPS string, and creates one MKSearch
 * whose listener draws driving routes itself and hands transit and walking results to
 * RouteSearchListener. startNode and endNode hold the two route ends: the first location fix fills
 * the start, and the treasure's coordinates fill the end. The navigation bar's three route tabs
 * all call searchRoute, and onPause and onResume stop and restart the map manager and location
 * updates.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.MapGeneralListener;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.widget.NavigationBar;
import cn.m15.app.sanbailiang.util.LocationHelper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKEvent;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKShareUrlResult;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.umeng.analytics.MobclickAgent;

/**
 * 宝物地址的地图
 * 
 */
public class TreasureLocationMapActivity extends MapActivity {
	MapView mapView;
	MKSearch search;
	MyLocationOverlay locationOverlay;
	MapController mapController;
	boolean mapReady = false;
	/**
	 * When set, the first location fix starts a driving search, if it has a position, and then
	 * clears this flag.
	 */
	boolean searchPending = false;
	boolean routeVisible = false;
	/**
	 * Either pt may stay null: the start stays null until a fix arrives, and the end stays null
	 * when the treasure has no usable coordinates.
	 */
	MKPlanNode startNode, endNode;
	private Treasure treasure;
	NavigationBar navigationBar;
	ProgressDialog progressDialog;
	private ImageView locateButton;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_location_map);

		MobclickAgent.a();

		// May be null, in which case no marker is placed and no end point is set.
		treasure = (Treasure) getIntent().getSerializableExtra("location");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.calculating_route));

		TsbApp app = (TsbApp) this.getApplication();
		// The manager lives on the application object and is created and initialised only once, so
		// later map screens reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.apiKey, new MapGeneralListener());
		}
		// Started on every create and again in onResume, and stopped in onPause.
		app.mapManager.start();
		// 如果使用地图SDK，请初始化地图Activity
		super.initMapActivity(app.mapManager);
		mapView = (MapView) findViewById(R.id.mapview);
		// 设置启用内置的缩放控件
		mapView.setBuiltInZoomControls(true);
		// 设置在缩放动画过程中也显示overlay
		mapView.setDrawOverlayWhenZooming(true);
		mapController = mapView.getController();
		mapController.setZoom(16);

		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		locationOverlay.disableCompass();
		mapView.getOverlays().add(locationOverlay);

		startNode = new MKPlanNode();
		endNode = new MKPlanNode();

		// 在地图上添加宝物地址
		Drawable mark = getResources().getDrawable(R.drawable.map_mark);
		// A Drawable's bounds start empty, so without this the marker would draw with no size.
		mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
		if (treasure != null) {
			final String geoPoint = treasure.getGPS();
			GeoPoint gps = null;
			// The GPS field can hold the literal text "null" as well as being empty, and both mean
			// there is no position.
			if (!TextUtils.isEmpty(geoPoint) && !geoPoint.equals("null")) {
				String[] mygps = geoPoint.split(",");
				double latfoat = Double.valueOf(mygps[0]);
				double lngfoat = Double.valueOf(mygps[1]);
				// The map SDK wants integer microdegrees, so "39.9,116.4" becomes latitude
				// 39900000 and longitude 116400000.
				gps = new GeoPoint((int)(1000000 * latfoat), (int)(1000000 * lngfoat));
			}

			if (gps != null) {
				LocationOverlay itemOverlay = new LocationOverlay(
						TreasureLocationMapActivity.this, mark, gps);
				mapView.getOverlays().add(itemOverlay);

				mapController.animateTo(gps);
				endNode.pt = gps;
			}
		}

		// The runnable reads the search field only when it runs, after the search is created
		// below.
		locationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				GeoPoint loc = locationOverlay.getMyLocation();
				if (loc != null) {
					startNode.pt = loc;
				}
				if (searchPending) {
					if (loc != null) {
						search.drivingSearch(null, startNode, null,
								endNode);
					}
					searchPending = false;
				}
			}
		});

		search = new MKSearch();
		search.init(((TsbApp) this.getApplication()).mapManager,
				new MKSearchListener() {
					public void onGetDrivingRouteResult(MKDrivingRouteResult res,
							int error) {
						// The progress dialog opened by searchRoute is dismissed whatever the
						// result, including every error path.
						progressDialog.dismiss();
						// An address error gets its own "no route" message, while any other
						// non-zero code or a null result shows the generic failure below.
						if (error == MKEvent.ERROR_ROUTE_ADDR) {
							Toast.makeText(TreasureLocationMapActivity.this,
									R.string.no_route, Toast.LENGTH_SHORT).show();
							return;
						}
						if (error != 0 || res == null) {
							Toast.makeText(TreasureLocationMapActivity.this,
									R.string.calculating_route_failed,
									Toast.LENGTH_SHORT).show();
							return;
						}

						RouteOverlay routeOverlay = new RouteOverlay(
								TreasureLocationMapActivity.this, mapView);
						// 此处仅展示一个方案
						routeOverlay.setData(res.getPlan(0).getRoute(0));
						mapView.getOverlays().add(routeOverlay);
						mapView.refresh();
						// 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
						mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(),
								routeOverlay.getLonSpanE6());

						// 移动到规划后路线起点
						mapView.getController().animateTo(res.getStart().pt);
						// Transit and walking results are drawn by RouteSearchListener.
						routeVisible = true;
					}

					public void onGetTransitRouteResult(MKTransitRouteResult res,
							int error) {
						// Each result builds a new RouteSearchListener for this activity, so no
						// listener state carries between searches.
						new RouteSearchListener(TreasureLocationMapActivity.this).onGetTransitRouteResult(res, error);
					}

					public void onGetWalkingRouteResult(MKWalkingRouteResult res,
							int error) {
						new RouteSearchListener(TreasureLocationMapActivity.this).onGetWalkingRouteResult(res, error);
					}

					public void onGetAddrResult(MKAddrInfo res, int error) {
						progressDialog.dismiss();
					}

					public void onGetPoiResult(MKPoiResult res, int type, int error) {
						progressDialog.dismiss();
					}

					public void onGetBusDetailResult(MKBusLineResult result, int iError) {
						progressDialog.dismiss();
					}

					@Override
					public void onGetSuggestionResult(MKSuggestionResult result, int error) {
					}

					@Override
					public void onGetPoiDetailSearchResult(int type, int error) {
					}

					@Override
					public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
					}

				});

		navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
		navigationBar.hideContentView();
		navigationBar.hideTabOne();
		navigationBar.hideTabTwo();
		navigationBar.showTabThree();
		navigationBar.showTabFive();
		navigationBar.showTabFour();
		// The route tabs carry the ids searchRoute tells the three route kinds apart by, and their words.
		navigationBar.findViewById(R.id.tab3).setId(R.id.route_driving);
		navigationBar.findViewById(R.id.tab4).setId(R.id.route_transit);
		navigationBar.findViewById(R.id.tab5).setId(R.id.route_walking);
		((TextView) navigationBar.findViewById(R.id.route_driving).findViewById(R.id.text_primary)).setText(R.string.route_driving);
		((TextView) navigationBar.findViewById(R.id.route_transit).findViewById(R.id.text_primary)).setText(R.string.route_transit);
		((TextView) navigationBar.findViewById(R.id.route_walking).findViewById(R.id.text_primary)).setText(R.string.route_walking);
		// Each tab listener passes the clicked view, whose id was reassigned above, so searchRoute
		// can pick the route kind from it.
		navigationBar.setTabFourListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchRoute(v);
			}
		});

		navigationBar.setTabFiveListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchRoute(v);
			}
		});

		navigationBar.setTabThreeListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchRoute(v);
			}
		});

		locateButton = (ImageView) findViewById(R.id.locate);
		locateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does nothing until a location fix exists.
				GeoPoint loc = locationOverlay.getMyLocation();
				if (loc != null) {
					mapController.animateTo(loc);
				}
			}
		});
	}

	/**
	 * 按所点按钮规划步行、公交或驾车路线
	 */
	void searchRoute(View view) {
		// Clears every overlay, including the my-location overlay, the treasure marker and any
		// earlier route, before a new route is drawn.
		mapView.getOverlays().clear();
		MKPlanNode start = new MKPlanNode();
		start.pt = startNode.pt;
		MKPlanNode end = new MKPlanNode();
		end.pt = endNode.pt;
		// Both ends are needed; without a fix or treasure coordinates only a toast is shown and no
		// search starts.
		if (start.pt != null && end.pt != null) {
			// Centres the map between the ends, e.g. latitudes 39900000 and 39800000 give
			// 39850000, and the span set next is their absolute difference, 100000.
			GeoPoint center = new GeoPoint((start.pt.getLatitudeE6() + end.pt.getLatitudeE6()) / 2,
					(start.pt.getLongitudeE6() + endNode.pt.getLongitudeE6()) / 2);
			mapView.getController().animateTo(center);
			mapView.getController().zoomToSpan(
					Math.abs(start.pt.getLatitudeE6() - end.pt.getLatitudeE6()),
					Math.abs(start.pt.getLongitudeE6() - end.pt.getLongitudeE6()));
			// Dismissed by whichever search callback arrives.
			progressDialog.show();
			if (view.getId() == R.id.route_walking) {
				search.walkingSearch(null, start, null, end);
			} else if (view.getId() == R.id.route_transit) {
				search.setTransitPolicy(3);
				// A transit search also needs a city name: the city of the last location fix.
				search.transitSearch(LocationHelper.getInstance(this).getLocatedCity(), start, end);
			} else if (view.getId() == R.id.route_driving) {
				search.setDrivingPolicy(0);
				search.drivingSearch(null, start, null, end);
			}
		} else {
			Toast.makeText(this, R.string.route_points_unavailable, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause() {
		TsbApp app = (TsbApp) this.getApplication();
		// The manager and location updates are stopped while the screen is hidden and restarted in
		// onResume.
		app.mapManager.stop();
		locationOverlay.disableMyLocation();

		MobclickAgent.onPause(this); // 友盟统计

		super.onPause();
	}

	@Override
	protected void onResume() {
		TsbApp app = (TsbApp) this.getApplication();
		app.mapManager.start();
		locationOverlay.enableMyLocation();

		MobclickAgent.onResume(this); // 友盟统计

		super.onResume();
	}

}
