/*
 * Dialog button handler that just cancels its dialog, ignoring which button was pressed.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class PublishCloseDialogListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishCloseDialogListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
