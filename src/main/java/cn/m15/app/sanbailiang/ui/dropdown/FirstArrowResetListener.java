/*
 * When its popup closes, puts the sanback arrow back as the right-hand drawable of the owner's
 * distanceText and leaves the other three sides empty.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.widget.PopupWindow;

import cn.m15.app.sanbailiang.R;

final class FirstArrowResetListener implements PopupWindow.OnDismissListener {
    final HouseFilterFragment owner;

    FirstArrowResetListener(HouseFilterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDismiss() {
        owner.distanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sanback, 0);
    }
}
