/*
 * Dialog button handler that cancels rather than dismisses the dialog, so any cancel listener set
 * on it also runs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabMeCancelDialogListener
    implements android.content.DialogInterface.OnClickListener {

    final TabMeActivity activity;

    TabMeCancelDialogListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
