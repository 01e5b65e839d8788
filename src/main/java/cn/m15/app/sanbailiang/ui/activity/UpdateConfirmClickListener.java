/*
 * Confirm button for UpdateVersionActivity. It sets RESULT_OK before finishing, so the starting
 * activity receives OK in onActivityResult.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.view.View;

final class UpdateConfirmClickListener
    implements android.view.View.OnClickListener
{

    UpdateConfirmClickListener(UpdateVersionActivity updateversionactivity)
    {
        super();
        activity = updateversionactivity;
    }

    public final void onClick(View view)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    final UpdateVersionActivity activity;
}
