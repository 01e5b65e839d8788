// Stand-in for the Umeng analytics SDK's MobclickAgent: page starts/ends and events are written to the log
// (tag "MobclickAgent") instead of being sent to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }

    /** A settings call whose constant argument the app's build folded away (its real name is not shown). */
    public static void a() {
        Log.i(TAG, "setting");
    }
}
