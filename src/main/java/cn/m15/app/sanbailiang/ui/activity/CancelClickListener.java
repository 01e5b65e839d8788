/*
 * Dialog button handler that cancels its dialog on press; unlike a plain dismiss, cancelling also
 * notifies any cancel listener registered on that dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LoginEntryActivity activity;

    CancelClickListener(LoginEntryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
