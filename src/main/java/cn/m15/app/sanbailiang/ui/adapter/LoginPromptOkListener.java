/*
 * Confirm button of the login prompt: it dismisses the dialog and then starts LoginEntryActivity
 * from the context held by the pager adapter, the same context TemplatePagerAdapter was built
 * with.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;

final class LoginPromptOkListener implements DialogInterface.OnClickListener {
    final TemplatePagerAdapter adapter;

    LoginPromptOkListener(TemplatePagerAdapter templatePagerAdapter) {
        this.adapter = templatePagerAdapter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.adapter.context, LoginEntryActivity.class);
        this.adapter.context.startActivity(intent);
    }
}
