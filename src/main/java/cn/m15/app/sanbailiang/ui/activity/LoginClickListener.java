/*
 * Dialog button handler on TabMeActivity that closes the dialog and opens LoginEntryActivity,
 * building the intent from the activity's activity field while TabMeActivity itself starts it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginClickListener
    implements android.content.DialogInterface.OnClickListener {

    final TabMeActivity activity;

    LoginClickListener(TabMeActivity tabmeactivity)
    {
        activity = tabmeactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent(activity.activity, LoginEntryActivity.class);
        activity.startActivity(intent);
    }
}
