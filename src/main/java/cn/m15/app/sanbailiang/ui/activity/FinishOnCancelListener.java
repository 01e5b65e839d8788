/*
 * Cancel handler for a dialog: cancelling it, for example with the back key, finishes the owning
 * TaobaoLoginWebviewActivity rather than only closing the dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class FinishOnCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    FinishOnCancelListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity)
    {
        super();
        activity = taobaologinwebviewactivity;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }

    final TaobaoLoginWebviewActivity activity;
}
