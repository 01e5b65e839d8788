/*
 * Negative-button handler for the clear-records dialog; onClick does nothing, so tapping it only
 * lets the dialog close as buttons normally do.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class DialogNoopClickListener implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ExitConfirmClickListener owner;

    DialogNoopClickListener(ExitConfirmClickListener exitconfirmclicklistener)
    {
        super();
        owner = exitconfirmclicklistener;
    }
}
