/*
 * When a dialog is cancelled, sends an empty message 2 to the LoginEntryActivity handler, the same
 * code the Weibo listeners send on failure.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final LoginEntryActivity activity;

    CancelListener(LoginEntryActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        activity.handler.sendEmptyMessage(2);
    }
}
