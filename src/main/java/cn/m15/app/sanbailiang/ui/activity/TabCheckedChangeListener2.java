/*
 * Maps the checked radio button of TsbUserActivity's tab group to the matching tab display by
 * comparing the checked id with each tab's view id.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;

final class TabCheckedChangeListener2
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    TabCheckedChangeListener2(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // An id that matches none of the three tabs, such as -1 when the group is cleared, changes
        // nothing.
        if(i == activity.tabTreasure.getId())
            activity.showTreasureTab();
        else
        if(i == activity.tabTimeline.getId())
            activity.showTimelineTab();
        else
        if(i == activity.tabFavorite.getId())
            activity.showFavoriteTab();
    }

    final TsbUserActivity activity;
}
