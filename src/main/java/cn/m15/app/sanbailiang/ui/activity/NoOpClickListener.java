/*
 * Dialog button handler whose onClick is empty, so pressing that button runs no code of this app.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final LoginEntryActivity activity;

    NoOpClickListener(LoginEntryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
