/*
 * Dialog button listener with an empty body, so the button only gets the dialog's own
 * dismiss-on-click behaviour.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    EmptyDialogClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

}
