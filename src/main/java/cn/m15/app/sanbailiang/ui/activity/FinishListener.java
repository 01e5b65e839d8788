/*
 * Flip animation callback that finishes the item list activity only once the flip has ended, so
 * the activity stays open during the animation.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.ui.anim.FlipCallback;

final class FinishListener implements FlipCallback {
    final ItemListContainerActivity activity;

    FinishListener(ItemListContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFlipEnd() {
        activity.finish();
    }
}
