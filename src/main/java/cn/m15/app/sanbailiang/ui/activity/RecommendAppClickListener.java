/*
 * Click handler bound to a single RecommendApp on TabMeActivity: it opens that app's download URL
 * first, then records the click under the app's name.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.app.sanbailiang.entity.RecommendApp;

final class RecommendAppClickListener
    implements android.view.View.OnClickListener {

    final TabMeActivity activity;
    final RecommendApp app;

    RecommendAppClickListener(TabMeActivity tabmeactivity, RecommendApp recommendapp)
    {
        activity = tabmeactivity;
        app = recommendapp;
    }

    public final void onClick(View view)
    {
        activity.openUrl(app.getDownUrl());
        activity.trackRecommendAppClick(app.getName());
    }
}
