/*
 * On dialog cancel, picks the next publish step from whether the API step has finished and from
 * the form's offline state, then clears apiDone.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final PublishActivity publishActivity;

    DialogCancelListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // When apiDone is false, message 5 re-enters PublishHandler at the Taobao-update check.
        // When it is true, an offline value of "0" or "2" sends 100 to close the progress dialog,
        // and any other value, null included, shows dialog 15.
        if (publishActivity.apiDone) {
            if ("0".equals(publishActivity.form.getOfflined()) ||
                "2".equals(publishActivity.form.getOfflined())) {
                publishActivity.handler.sendEmptyMessage(100);
            } else {
                publishActivity.showDialog(15);
            }
        } else {
            publishActivity.handler.sendEmptyMessage(5);
        }
        // Runs on every cancel, after either branch, as onActivityResult request 3 does.
        publishActivity.apiDone = false;
    }

}
