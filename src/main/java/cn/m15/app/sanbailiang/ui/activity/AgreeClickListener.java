/*
 * Dialog button handler for SplashActivity: on click it closes the dialog, turns flow mode on in
 * AppUtils and mini mode on in ImageLoaderHelper, then posts message 4 to the activity's handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

final class AgreeClickListener
    implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    AgreeClickListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        AppUtils.setFlowMode(activity.activity, true);
        ImageLoaderHelper.setMini(true);
        activity.handler.sendEmptyMessage(4);
    }
}
