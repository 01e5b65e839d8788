package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * A sliding drawer whose open and close events set the selected and normal icon states. The layout
 * must name its handle and content children.
 */
public class MultiDirectionSlidingDrawer extends SlidingDrawer implements
        SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {
    private SelectedIconStateListener openListener;
    private NormalIconStateListener closeListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnDrawerOpenListener(SelectedIconStateListener listener) {
        openListener = listener;
        setOnDrawerOpenListener(this);
    }

    public final void setOnDrawerCloseListener(NormalIconStateListener listener) {
        closeListener = listener;
        setOnDrawerCloseListener(this);
    }

    @Override
    public final void onDrawerOpened() {
        openListener.onSelected();
    }

    @Override
    public final void onDrawerClosed() {
        closeListener.onNormal();
    }
}
