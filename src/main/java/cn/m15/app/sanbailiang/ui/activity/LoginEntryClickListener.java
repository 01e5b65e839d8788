/*
 * Dialog button listener that opens LoginEntryActivity with no extras under request code 2, so the
 * login outcome returns to PublishActivity's activity-result callback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginEntryClickListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    LoginEntryClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(publishActivity.activity, LoginEntryActivity.class);
        publishActivity.startActivityForResult(intent, 2);
    }

}
