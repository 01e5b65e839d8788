/*
 * Forwards only the end of an animation to the callback given at construction, so the callback
 * learns when the flip finishes; start and repeat events are ignored.
 */
package cn.m15.app.sanbailiang.ui.anim;

import android.view.animation.Animation;

/**
 * Tells the callback when the flip ends.
 */
final class FlipAnimationListener implements Animation.AnimationListener {
    FlipAnimationListener(FlipCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        callback.onFlipEnd();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final FlipCallback callback;
}
