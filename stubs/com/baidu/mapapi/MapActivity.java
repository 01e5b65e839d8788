// Stand-in for the Baidu Map SDK's MapActivity: an Activity that hosts MapViews and is bound to a BMapManager.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    public boolean initMapActivity(BMapManager manager) {
        return manager != null && manager.isStarted();
    }

    protected abstract boolean isRouteDisplayed();
}
