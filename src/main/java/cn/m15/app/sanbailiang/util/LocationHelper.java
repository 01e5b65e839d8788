/*
 * Holds one Baidu LocationClient for the app and drives one-shot location requests. getInstance
 * builds the client, sets its options and registers a BaiduLocationListener that writes back into
 * this object's located flag and into the "base_pref" preferences. startLocate and stopLocate act
 * on the static client, so they do nothing until getInstance has run.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
	private static LocationHelper instance = null;
	private static LocationClient locationClient = null;
	private static BaiduLocationListener locationListener;
	Context context;
	boolean located;

	private LocationHelper(Context context) {
		// Storing the application context keeps the long-lived singleton from referencing the
		// caller's activity.
		this.context = context.getApplicationContext();
		locationClient = new LocationClient(this.context);
		locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		if (locationClient != null) {
			LocationClientOption ops = new LocationClientOption();

			// 设置定位优先级
			ops.setPriority(2);

			// 开启gps
			ops.setOpenGps(true);

			// 设置地址信息
			ops.setAddrType("all");

			// 返回的定位结果是百度经纬度
			ops.setCoorType("bd09ll");
			locationClient.setLocOption(ops);
		}
	}

	public static LocationHelper getInstance(Context context) {
		// The first caller's context builds the instance, and contexts passed later are ignored.
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	/**
	 * 开始定位
	 */
	public final static void startLocate() {
		if (locationClient != null) {

			// A client that is already started is left alone, so a second call sends no new
			// request; the listener stops the client after the first result.
			if (!locationClient.isStarted()) {
				locationClient.start();    // 开启定位
				locationClient.requestLocation();
			}
		}
	}

	/**
	 * 结束定位
	 */
	public final static void stopLocate() {
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}

	public final boolean isLocated() {
		return this.located;
	}

	public final String getLocatedCity() {
		SharedPreferences prefs = this.context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
		// Returns "" until a fix has been accepted and its city saved.
		return prefs.getString("locate_city", "");
	}

}
