/*
 * Cancels the dialog on any button press and changes no activity state.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class PublishDismissListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishDismissListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialogInterface.cancel();
	}
}
