/*
 * Forwards login callbacks to CreditLevelActivity. An error shows e.b as a toast, a completed
 * login goes to saveQqToken, and a cancel does nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import org.json.JSONObject;

/**
 * com.tencent.tauth登录侦听器
 * 
 */

final class QqAuthListener implements com.tencent.tauth.c {
    final CreditLevelActivity activity;

    QqAuthListener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public void onError(com.tencent.tauth.e e) {
        activity.showToast(e.b);
    }

    @Override
    public void onComplete(JSONObject json) {
        // The whole JSON response goes to saveQqToken unchanged.
        activity.saveQqToken(json);
    }

    @Override
    public void onCancel() {

    }
}
