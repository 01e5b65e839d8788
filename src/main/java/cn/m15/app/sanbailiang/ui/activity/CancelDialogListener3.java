/*
 * Dialog button listener whose click cancels the dialog that raised it and has no other effect on
 * the publish screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    CancelDialogListener3(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }

}
