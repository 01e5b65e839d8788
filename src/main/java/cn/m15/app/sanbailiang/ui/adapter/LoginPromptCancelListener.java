/*
 * Cancel button of the login prompt shown by TemplateClickListener; it only dismisses the dialog
 * and leaves the user on the template pager.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;

final class LoginPromptCancelListener implements DialogInterface.OnClickListener {
    final TemplatePagerAdapter adapter;

    LoginPromptCancelListener(TemplatePagerAdapter templatePagerAdapter) {
        this.adapter = templatePagerAdapter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
