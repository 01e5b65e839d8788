/*
 * Dialog click listener that passes the fixed value 32 to CreditLevelActivity.selectCredit,
 * whatever which index the click reports.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 等级选项选中
 * 
 */
final class CreditLevelSelect32Listener implements DialogInterface.OnClickListener {
    final CreditLevelActivity activity;

    CreditLevelSelect32Listener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectCredit(32);
    }
}
