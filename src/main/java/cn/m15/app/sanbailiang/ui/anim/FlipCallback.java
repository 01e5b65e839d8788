/*
 * Receives the end of a hide flip started by FlipAnimator.
 */
package cn.m15.app.sanbailiang.ui.anim;

public interface FlipCallback {

    void onFlipEnd();

}
