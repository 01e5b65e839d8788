/*
 * Plays a 300 ms flip about the vertical axis on a view: show turns it from edge-on (90 degrees)
 * to face-on (0), and hide turns it on to -90 with the depth motion reversed and can report the
 * end through a FlipCallback. Both methods replace any animation already running on the view.
 */
package cn.m15.app.sanbailiang.ui.anim;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

public final class FlipAnimator {

    public static void show(View view, WindowManager windowManager) {
        startFlip(90.0f, 0.0f, false, view, windowManager, null);
    }

    public static void hide(View view, WindowManager windowManager, FlipCallback callback) {
        startFlip(0.0f, -90.0f, true, view, windowManager, callback);
    }

    private static void startFlip(float fromDegrees, float toDegrees, boolean reverse, View view,
            WindowManager windowManager, FlipCallback callback) {
        Display display = windowManager.getDefaultDisplay();
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees,
                display.getWidth() / 2.0f, display.getHeight() / 2.0f, reverse);
        rotation.reset();
        rotation.setDuration(300);
        // Keeps the last frame, so a hidden view stays turned away after the animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        if (callback != null)
            rotation.setAnimationListener(new FlipAnimationListener(callback));
        view.clearAnimation();
        view.startAnimation(rotation);
    }
}
