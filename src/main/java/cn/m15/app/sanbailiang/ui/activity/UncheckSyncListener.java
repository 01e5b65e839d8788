/*
 * Resumes the publish chain at message 2 and unchecks the sync box, without cancelling the dialog
 * or changing the sync tip.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class UncheckSyncListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    UncheckSyncListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        publishActivity.handler.sendEmptyMessage(2);
        publishActivity.syncWeiboBox.setChecked(false);
    }

}
