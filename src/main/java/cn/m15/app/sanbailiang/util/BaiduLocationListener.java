/*
 * Receives Baidu location results for LocationHelper. An accepted fix sets the helper's located
 * flag, stores the city under "locate_city" in "base_pref" (which getLocatedCity reads back) and
 * saves coordinates and address through AppUtils. Every result, accepted or not, stops the client,
 * so each start yields one answer.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.m15.app.sanbailiang.entity.LocationInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class BaiduLocationListener implements BDLocationListener {

	final LocationHelper owner;

	BaiduLocationListener(LocationHelper owner) {
		this.owner = owner;
	}

	/**
	 * 接收一次定位信息
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only location types 161, 61 and 65 count as a fix; any other type marks the helper as
		// not located.
		if (location.getLocType() != 161 && location.getLocType() != 61 && location.getLocType() != 65) {
			// 定位失败
			owner.located = false;
		} else {
			// 定位成功，保存地理位置
			owner.located = true;

			SharedPreferences.Editor editor = owner.context.getSharedPreferences("base_pref", Context.MODE_PRIVATE).edit();
			editor.putString("locate_city", location.getCity());
			editor.commit();
			
			LocationInfo locationInfo = new LocationInfo();
			locationInfo.setLat(String.valueOf(location.getLatitude()));
			locationInfo.setLon(String.valueOf(location.getLongitude()));
			// String.valueOf turns a null address into the text "null".
			locationInfo.setAdd(String.valueOf(location.getAddrStr()));
			AppUtils.saveUserLocation(owner.context, locationInfo);
		}
		LocationHelper.stopLocate();
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}
}
