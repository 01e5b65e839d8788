/*
 * Dialog button handler that calls cancel on the dialog, so a cancel listener on it fires before
 * it closes.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabMeCancelListener
    implements android.content.DialogInterface.OnClickListener {

    final TabMeActivity activity;

    TabMeCancelListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
