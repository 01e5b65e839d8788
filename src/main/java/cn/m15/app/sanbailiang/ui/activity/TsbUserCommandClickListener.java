/*
 * Click handler holding one TsbUserActivity. The clicked view is not read, and the follow toggle
 * is left wholly to the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * Forwards every click to TsbUserActivity.toggleFollow, whichever view fired it.
 */
final class TsbUserCommandClickListener
    implements android.view.View.OnClickListener
{

    TsbUserCommandClickListener(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    public final void onClick(View view)
    {
        activity.toggleFollow();
    }

    final TsbUserActivity activity;
}
