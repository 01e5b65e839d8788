/*
 * Dialog button handler on TabMeActivity that starts MyZoneSelectActivity for request code 1 and
 * then cancels the dialog; the result comes back through TabMeActivity's onActivityResult.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ZoneSelectDialogListener
    implements android.content.DialogInterface.OnClickListener {

    final TabMeActivity activity;

    ZoneSelectDialogListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, MyZoneSelectActivity.class);
        activity.startActivityForResult(intent, 1);
        dialoginterface.cancel();
    }
}
