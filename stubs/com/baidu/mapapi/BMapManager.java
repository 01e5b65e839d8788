// Stand-in for the Baidu Map SDK's BMapManager: holds the map key and the started state that
// MapActivity and MKSearch check. An empty key is refused through MKGeneralListener.onGetPermissionState.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private String key;
    private boolean started;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        this.key = key;
        if (key == null || key.length() == 0) {
            if (listener != null) {
                listener.onGetPermissionState(MKEvent.ERROR_PERMISSION_DENIED);
            }
            return false;
        }
        return true;
    }

    public boolean start() {
        if (key == null) {
            return false;
        }
        started = true;
        return true;
    }

    public boolean stop() {
        boolean wasStarted = started;
        started = false;
        return wasStarted;
    }

    boolean isStarted() {
        return started;
    }
}
