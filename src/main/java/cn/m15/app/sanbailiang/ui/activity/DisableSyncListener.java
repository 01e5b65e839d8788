/*
 * Dialog button listener that turns off the sync tip, unchecks Weibo sync and resumes publishing
 * without it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Runs disableSyncTip before unchecking sync, then continues the chain at stage 2.
 */
final class DisableSyncListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    DisableSyncListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        publishActivity.disableSyncTip();
        publishActivity.syncWeiboBox.setChecked(false);
        // Message 2 re-enters PublishHandler after the account and sync checks, at the Taobao
        // binding check, so the box is not tested again.
        publishActivity.handler.sendEmptyMessage(2);
        dialoginterface.cancel();
    }

}
