/*
 * Handles the back key for RoommateSearchFragment: it first closes an open filter popup, and
 * finishes the activity only when none is showing.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    final RoommateSearchFragment owner;

    BackKeyListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // back key pressed down
        if ((keyCode == 4) && (event.getAction() == 0)) {
            if ((owner.filterPopup != null) && owner.filterPopup.isShowing())
                owner.hideFilterPanel();
            else
                owner.getActivity().finish();
        }
        // Returning true consumes every key, including other keys and key-up events.
        return true;
    }

}
