/*
 * Dialog button handler that finishes its TaobaoLoginWebviewActivity on any button press; the
 * button index is not read.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class QuitOnClickListener
    implements android.content.DialogInterface.OnClickListener
{

    QuitOnClickListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity)
    {
        super();
        activity = taobaologinwebviewactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    final TaobaoLoginWebviewActivity activity;
}
