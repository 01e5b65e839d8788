/*
 * Receives the CustomScrollView on each scroll change and reads the scroll position from it.
 */
package cn.m15.app.sanbailiang.ui.widget;

public interface ScrollChangeListener {
    void onScrollEdgeChanged(CustomScrollView scrollView);
}
