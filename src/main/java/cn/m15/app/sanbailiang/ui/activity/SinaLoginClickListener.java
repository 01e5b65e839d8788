/*
 * Opens LoginEntryActivity limited to Sina binding through the sina_only and bind_sina extras. It
 * uses plain startActivity, so no result returns to the publish screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaLoginClickListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    SinaLoginClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(publishActivity.activity, LoginEntryActivity.class);
        intent.putExtra("sina_only", true);
        intent.putExtra("bind_sina", true);
        publishActivity.startActivity(intent);
    }

}
