/*
 * Drives the filter panel's slide-out: the content is hidden as soon as it starts, and the popup
 * is dismissed once it ends, which in turn runs FilterDismissListener.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.view.animation.Animation;

final class FilterSlideOutListener implements Animation.AnimationListener {

    final RoommateSearchFragment owner;

    FilterSlideOutListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.filterContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The check lets the end event pass when the popup was already closed.
        if ((owner.filterPopup != null) && owner.filterPopup.isShowing())
            owner.filterPopup.dismiss();
    }

}
