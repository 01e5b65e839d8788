/*
 * Closes the filter panel on any touch of its content area, returning false so the touch still
 * reaches other handlers.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.MotionEvent;
import android.view.View;

final class FilterTouchListener implements View.OnTouchListener {

    final RoommateSearchFragment owner;

    FilterTouchListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        owner.hideFilterPanel();
        return false;
    }

}
