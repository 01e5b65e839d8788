/*
 * Starts the given intent from the list activity only when the flip animation reports its end.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;

import cn.m15.app.sanbailiang.ui.anim.FlipCallback;

final class StartActivityCallback implements FlipCallback {
    
    final NearbyItemListActivity activity;
    final Intent intent;
    
    StartActivityCallback(NearbyItemListActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    public final void onFlipEnd() {
        activity.startActivity(intent);
    }
}
