/*
 * Next button for the user guide. A click calls openCitySelectOrFinish only at guideStep 4; at any
 * other step it does nothing here.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class UserGuideNextClickListener
    implements android.view.View.OnClickListener
{

    UserGuideNextClickListener(UserGuideActivity userguideactivity)
    {
        super();
        activity = userguideactivity;
    }

    public final void onClick(View view)
    {
        if(activity.guideStep == 4)
            activity.openCitySelectOrFinish();
    }

    final UserGuideActivity activity;
}
