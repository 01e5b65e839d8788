/*
 * MultiDirectionSlidingDrawer calls this when the drawer opens, to show the selected icon.
 */
package cn.m15.app.sanbailiang.ui.widget;

public interface SelectedIconStateListener {
    void onSelected();
}
