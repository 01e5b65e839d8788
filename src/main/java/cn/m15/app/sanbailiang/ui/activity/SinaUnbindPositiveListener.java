package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * OK of the notice that the login account's own binding cannot be removed.
 */
final class SinaUnbindPositiveListener implements DialogInterface.OnClickListener {
    final OauthBindSettingActivity activity;

    SinaUnbindPositiveListener(OauthBindSettingActivity oauthbindsettingactivity) {
        activity = oauthbindsettingactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
