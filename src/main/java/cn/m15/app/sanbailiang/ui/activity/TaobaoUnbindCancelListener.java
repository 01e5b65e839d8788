/*
 * Handles the cancel button of the Taobao unbind confirmation dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TaobaoUnbindCancelListener implements DialogInterface.OnClickListener {
    final OauthBindSettingActivity activity;

    TaobaoUnbindCancelListener(OauthBindSettingActivity oauthbindsettingactivity) {
        activity = oauthbindsettingactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // cancel dismisses the dialog and also fires any cancel listener set on it.
        dialog.cancel();
    }
}
