package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the Sina unbind confirmation dialog.
 */
final class SinaUnbindCancelListener implements DialogInterface.OnClickListener {
    final OauthBindSettingActivity activity;

    SinaUnbindCancelListener(OauthBindSettingActivity oauthbindsettingactivity) {
        activity = oauthbindsettingactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // cancel dismisses the dialog and also fires any cancel listener set on it.
        dialog.cancel();
    }
}
