/*
 * When its dialog is cancelled, sends message 100 to the publish handler, and PublishHandler
 * handles that by cancelling and clearing the progress dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class CancelMessageListener implements DialogInterface.OnCancelListener {
    final PublishActivity publishActivity;

    CancelMessageListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        publishActivity.handler.sendEmptyMessage(100);
    }

}
