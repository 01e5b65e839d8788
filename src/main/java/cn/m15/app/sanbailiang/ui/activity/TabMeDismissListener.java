/*
 * Dialog button handler that only dismisses the dialog, so unlike the cancel handlers it triggers
 * no cancel listener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabMeDismissListener
    implements android.content.DialogInterface.OnClickListener {

    final TabMeActivity activity;

    TabMeDismissListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
