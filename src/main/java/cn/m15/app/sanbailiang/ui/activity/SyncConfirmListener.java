/*
 * Confirms Weibo sync. With a Sina binding it checks the sync box and jumps to publishing; without
 * one it opens the Sina binding screen under request code 1.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SyncConfirmListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    SyncConfirmListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        if (publishActivity.hasSinaBinding()) {
            publishActivity.syncWeiboBox.setChecked(true);
            // Message 6 enters PublishHandler at the progress-dialog stage, after every check.
            publishActivity.handler.sendEmptyMessage(6);
        } else {
            Intent intent = new Intent(publishActivity.activity, LoginEntryActivity.class);
            intent.putExtra("sina_only", true);
            intent.putExtra("bind_sina", true);
            publishActivity.startActivityForResult(intent, 1);
        }
    }

}
