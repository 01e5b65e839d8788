/*
 * Dialog button listener for CreditLevelActivity; its onClick takes no action, so a click gets
 * only the dialog's own button handling.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 跳过修改事件
 * 
 */
final class SkipDialogListener implements DialogInterface.OnClickListener {
    final CreditLevelActivity activity;

    SkipDialogListener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
