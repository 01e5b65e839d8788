/*
 * Dialog click listener that passes the fixed value 4 to CreditLevelActivity.selectCredit,
 * whatever which index the click reports, and keeps a reference to that activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 等级选项选中
 * 
 */
final class CreditLevelSelect4Listener implements DialogInterface.OnClickListener {
    /**
     * Activity
     */
    final CreditLevelActivity activity;

    CreditLevelSelect4Listener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectCredit(4);
    }
}
