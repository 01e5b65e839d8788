// Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: the device's location
// is a setting, Java system properties tsb.location.lat / tsb.location.lng (degrees), tsb.location.city and
// tsb.location.address; defaults: Beijing (39.915, 116.404), 北京市. An empty tsb.location.lat means no fix
// (type 62). requestLocation() on a started client posts one result to the listeners on the main thread;
// a result due after stop() is dropped. City and address come only with the "all" address type.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Returns 0 when a result is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("tsb.location.lat", "39.915");
        if (lat.trim().length() == 0) {
            location.locType = 62;
            return location;
        }
        location.locType = 161;
        location.latitude = Double.parseDouble(lat.trim());
        location.longitude = Double.parseDouble(System.getProperty("tsb.location.lng", "116.404").trim());
        if ("all".equals(option.addrType)) {
            location.city = System.getProperty("tsb.location.city", "北京市");
            location.addrStr = System.getProperty("tsb.location.address", "北京市东城区东长安街");
        }
        return location;
    }
}
