package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Reports every scroll change to its listener, which works out the distance to the edge itself.
 */
public class CustomScrollView extends ScrollView {
    private ScrollChangeListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollEdgeChanged(this);
        }
    }
}
