/*
 * On any touch of its view, closes the owner's zonePopup if it is showing and then calls
 * dismissPopups.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.MotionEvent;
import android.view.View;

final class FirstPopupTouchListener implements View.OnTouchListener {
    final HouseFilterFragment owner;

    FirstPopupTouchListener(HouseFilterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {

        if (owner.zonePopup.isShowing()) {
            owner.zonePopup.dismiss();
            owner.dismissPopups();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
