/*
 * A bar with left, center and right slots, each a ViewGroup found by id after inflation. Each
 * setter replaces a slot's children with the one view passed in. getRightPanelView therefore
 * returns the view last set on the right, or null while that slot has no children.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.m15.app.sanbailiang.R;

public class NavigationBarEx extends LinearLayout {
    private ViewGroup leftPanel;
    private ViewGroup centerPanel;
    private ViewGroup rightPanel;

    public NavigationBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftPanel = (ViewGroup) findViewById(R.id.left_bar);
        centerPanel = (ViewGroup) findViewById(R.id.center_bar);
        rightPanel = (ViewGroup) findViewById(R.id.right_bar);
    }

    public final void setCenterPanelView(View view) {
        // Clearing first keeps one child per slot. The view passed must not already have a parent,
        // or addView throws IllegalStateException.
        centerPanel.removeAllViews();
        centerPanel.addView(view);
    }

    public final void setLeftPanelView(View view) {
        leftPanel.removeAllViews();
        leftPanel.addView(view);
    }

    public final void setRightPanelView(View view) {
        rightPanel.removeAllViews();
        rightPanel.addView(view);
    }

    public final View getRightPanelView() {
        // Returns only the first child, which after setRightPanelView is the view that was set.
        return rightPanel.getChildCount() > 0 ? rightPanel.getChildAt(0) : null;
    }

    public final void setLeftPanelVisible(boolean visible) {
        if (visible) {
            leftPanel.setVisibility(View.VISIBLE);
        } else {
            leftPanel.setVisibility(View.GONE);
        }
    }

    public final void setRightPanelVisible(boolean visible) {
        if (visible) {
            rightPanel.setVisibility(View.VISIBLE);
        } else {
            rightPanel.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE, unlike the GONE used for the side panels, keeps the center panel's space in the
     * layout. No method here shows it again.
     */
    public final void hideCenterPanel() {
        centerPanel.setVisibility(View.INVISIBLE);
    }
}
