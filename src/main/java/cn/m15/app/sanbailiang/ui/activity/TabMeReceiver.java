/*
 * Broadcast receiver that refreshes TabMeActivity's user info on any intent it receives, without
 * reading the action or extras.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabMeReceiver extends BroadcastReceiver {

    final TabMeActivity activity;

    TabMeReceiver(TabMeActivity tabmeactivity)
    {
        super();
        activity = tabmeactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        activity.refreshUserInfo();
    }
}
