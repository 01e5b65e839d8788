/*
 * Opens LoginEntryActivity for Sina binding with the extra reauth flag under request code 4, so
 * the outcome, unlike SinaLoginClickListener's, returns to PublishActivity's activity-result
 * callback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaReauthClickListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    SinaReauthClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(publishActivity.activity, LoginEntryActivity.class);
        intent.putExtra("sina_only", true);
        intent.putExtra("bind_sina", true);
        intent.putExtra("reauth", true);
        publishActivity.startActivityForResult(intent, 4);
    }

}
