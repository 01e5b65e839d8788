package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Color;
import android.view.animation.Animation;

/**
 * Hides the tip text once it has slid to the button; showing it again turns it white.
 */
final class TipAnimationListener implements Animation.AnimationListener {
    final TabTemplateActivity activity;

    TipAnimationListener(TabTemplateActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        activity.tipText.setTextColor(Color.TRANSPARENT);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
