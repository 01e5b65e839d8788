/*
 * Syncs the filter controls with the fragment's current searchParams as the panel starts sliding
 * in; when the slide ends it shows the content and switches the filter button to its up drawable.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.view.animation.Animation;

import cn.m15.app.sanbailiang.R;

final class FilterSlideInListener implements Animation.AnimationListener {

    final RoommateSearchFragment owner;

    FilterSlideInListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    /**
     * Max price maps back to seek bar steps of 50, so 1200 gives progress 24, while both prices at
     * -1 give 0.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        // restore the filter controls from the current search parameters
        if ((owner.searchParams.getMaxPrice() == -1) && (owner.searchParams.getMinPrice() == -1))
            owner.priceSeekBar.setProgress(0);
        else
            owner.priceSeekBar.setProgress(owner.searchParams.getMaxPrice() / 50);
        // Gender -1 stands for no restriction and checks both boxes; 1 checks only male, 2 only
        // female.
        if ((owner.searchParams.getGender() == 1) || (owner.searchParams.getGender() == -1))
            owner.maleCheckBox.setChecked(true);
        else
            owner.maleCheckBox.setChecked(false);
        if ((owner.searchParams.getGender() == 2) || (owner.searchParams.getGender() == -1))
            owner.femaleCheckBox.setChecked(true);
        else
            owner.femaleCheckBox.setChecked(false);
        // Rent type works the same way: 5 checks only shared, 6 only whole, -1 both.
        if ((owner.searchParams.getRentType() == 5) || (owner.searchParams.getRentType() == -1))
            owner.sharedRentCheckBox.setChecked(true);
        else
            owner.sharedRentCheckBox.setChecked(false);
        if ((owner.searchParams.getRentType() == 6) || (owner.searchParams.getRentType() == -1))
            owner.wholeRentCheckBox.setChecked(true);
        else
            owner.wholeRentCheckBox.setChecked(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.filterContainer.setVisibility(View.VISIBLE);
        owner.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                R.drawable.filter_button_up);
    }

}
