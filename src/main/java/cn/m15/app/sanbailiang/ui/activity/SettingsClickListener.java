/*
 * Click handler on TabMeActivity that opens SettingsActivity through an explicit intent built on
 * the TabMeActivity itself.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener
    implements android.view.View.OnClickListener {

    final TabMeActivity activity;

    SettingsClickListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
