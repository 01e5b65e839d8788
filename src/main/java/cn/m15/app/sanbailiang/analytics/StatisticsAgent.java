package cn.m15.app.sanbailiang.analytics;

import android.content.Context;

import cn.m15.lib.tracking.UbRecorder;

/**
 * The tracking record under the name the later screens use.
 */
public final class StatisticsAgent {
    public static void onEvent(Context context, String pageName, String action) {
        UbRecorder.getInstance().newRecord(pageName, action).commit();
    }
}
