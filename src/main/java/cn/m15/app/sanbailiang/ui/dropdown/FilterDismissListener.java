/*
 * Resets RoommateSearchFragment's filter state whenever its popup closes, by any path: it hides
 * the content, restores the plain filter_button drawable and clears filterShowing, so the next
 * filter click opens the panel again.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.PopupWindow;

import cn.m15.app.sanbailiang.R;

final class FilterDismissListener implements PopupWindow.OnDismissListener {

    final RoommateSearchFragment owner;

    FilterDismissListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.filterContainer.setVisibility(View.GONE);
        owner.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.filter_button);
        owner.filterShowing = false;
    }

}
