/*
 * Dialog button listener that unchecks Weibo sync, resumes publishing at message 2 after the sync
 * check, and cancels the dialog. Unlike DisableSyncListener, it leaves the sync tip setting alone.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class UncheckSyncCancelListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    UncheckSyncCancelListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        publishActivity.syncWeiboBox.setChecked(false);
        publishActivity.handler.sendEmptyMessage(2);
        dialoginterface.cancel();
    }

}
