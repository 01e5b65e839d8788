/*
 * Hands each message to the list activity's suggestion handling, holding the activity only through
 * a weak reference, which does not by itself keep it from being collected.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {
    
    private final WeakReference activityRef;

    public ActivityHandler(NearbyItemListActivity activity) {
        this.activityRef = new WeakReference(activity);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        NearbyItemListActivity activity = (NearbyItemListActivity) this.activityRef.get();
        // Once the activity has been collected, get returns null and the message is dropped.
        if (activity != null) {
            NearbyItemListActivity.handleSuggestMessage(activity, msg);
        }
    }

}
