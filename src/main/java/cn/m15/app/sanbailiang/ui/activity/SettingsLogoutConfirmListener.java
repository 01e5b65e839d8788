/*
 * Confirms logout: after dismissing the dialog, it starts SettingsLogoutTask if the network is
 * available and otherwise shows a toast, then logs ClickLogoutOk to both trackers in either case.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

final class SettingsLogoutConfirmListener implements
		DialogInterface.OnClickListener {
	final SettingsActivity activity;

	SettingsLogoutConfirmListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// The check runs on the UI thread before the task is created, so no progress dialog
		// appears when offline.
		if (activity.isNetworkAvailable())
			new SettingsLogoutTask(activity, (byte) 0)
					.execute(new Void[0]);
		else
			activity.showToast(activity.getString(R.string.network_unavailable2));
		UbRecorder.getInstance().newRecord("Settings", "ClickLogoutOk")
				.commit();
		EventBuilderFactory.createEventBuilder(activity.activity, "Settings")
				.put("LabelName", "ClickLogoutOk").send();
	}
}
