/*
 * MultiDirectionSlidingDrawer calls this when the drawer closes, to show the normal icon.
 */
package cn.m15.app.sanbailiang.ui.widget;

public interface NormalIconStateListener {
    void onNormal();
}
