/*
 * Dialog button handler for SplashActivity that closes the dialog, then posts message 4 to the
 * activity's handler, as AgreeClickListener does but without changing any settings.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    DismissClickListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.handler.sendEmptyMessage(4);
    }
}
