/*
 * Dialog button listener for CreditLevelActivity; its onClick takes no action, so a click gets
 * only the dialog's own button handling.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 取消对话框事件
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final CreditLevelActivity activity;

    CancelDialogListener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
