/*
 * Receives the map engine's general callbacks and only writes the key permission result's error
 * code to the log as a warning.
 */
package cn.m15.app.sanbailiang;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 地图引擎的通用事件：授权 Key 校验的结果只记入日志
 */
public class MapGeneralListener implements MKGeneralListener {
    private static final String TAG = "MapGeneralListener";

    @Override
    public void onGetPermissionState(int error) {
        Log.w(TAG, "map key refused, error " + error);
    }
}
