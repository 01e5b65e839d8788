/*
 * Receives the guide page's animation events and does nothing on any of them.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.animation.Animation;

/**
 * 引导页动画监听，引导的状态由 UserGuideGestureListener 维护
 */
final class UserGuideAnimationListener implements Animation.AnimationListener {
    final UserGuideActivity activity;

    UserGuideAnimationListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Nothing runs when an animation ends.
     */
    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
