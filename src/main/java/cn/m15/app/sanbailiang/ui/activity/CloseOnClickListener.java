/*
 * Dialog button handler that closes its TaobaoLoginWebviewActivity by calling finish.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class CloseOnClickListener
    implements android.content.DialogInterface.OnClickListener
{

    CloseOnClickListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity)
    {
        super();
        activity = taobaologinwebviewactivity;
    }

    /**
     * The button index i is not read, so every button wired to this listener closes the screen.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    final TaobaoLoginWebviewActivity activity;
}
