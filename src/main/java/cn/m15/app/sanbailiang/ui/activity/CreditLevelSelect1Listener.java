/*
 * Dialog click listener that passes the fixed value 1 to CreditLevelActivity.selectCredit,
 * whatever which index the click reports.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 选择信用等级
 * 
 */
final class CreditLevelSelect1Listener implements DialogInterface.OnClickListener {
    final CreditLevelActivity activity;

    CreditLevelSelect1Listener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectCredit(1);
    }
}
