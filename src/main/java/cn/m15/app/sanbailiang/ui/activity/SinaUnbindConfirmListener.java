package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Handles the confirm button of the Sina unbind confirmation dialog.
 */
final class SinaUnbindConfirmListener implements DialogInterface.OnClickListener {
    final OauthBindSettingActivity activity;

    SinaUnbindConfirmListener(OauthBindSettingActivity oauthbindsettingactivity) {
        activity = oauthbindsettingactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Type 1 is the same oauth type AccountManager.getSinaToken looks up.
        OauthBindSettingActivity.startUnbind(activity, 1);
    }
}
