/*
 * Handles the confirm button of the Taobao unbind confirmation dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoUnbindConfirmListener implements DialogInterface.OnClickListener {
    final OauthBindSettingActivity activity;

    TaobaoUnbindConfirmListener(OauthBindSettingActivity oauthbindsettingactivity) {
        activity = oauthbindsettingactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Type 32 is the same oauth type AccountManager.getTaobaoToken looks up.
        OauthBindSettingActivity.startUnbind(activity, 32);
    }
}
