/*
 * Broadcast receiver that refreshes the main activity's tab badges on every broadcast it gets,
 * ignoring the intent's action and extras.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        activity.refreshTabBadges();
    }
}
