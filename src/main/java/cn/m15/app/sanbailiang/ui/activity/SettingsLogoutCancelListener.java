/*
 * Button handler for declining logout: it dismisses the dialog, which does not fire cancel
 * listeners, and logs ClickLogoutCancel both with UbRecorder and as a Settings event through
 * EventBuilderFactory.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

final class SettingsLogoutCancelListener implements
		DialogInterface.OnClickListener {
	final SettingsActivity activity;

	SettingsLogoutCancelListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		UbRecorder.getInstance().newRecord("Settings",
				"ClickLogoutCancel").commit();
		EventBuilderFactory.createEventBuilder(activity.activity, "Settings")
				.put("LabelName", "ClickLogoutCancel").send();
	}
}
