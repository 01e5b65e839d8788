/*
 * Button handler that closes its dialog with cancel rather than dismiss, so any cancel listener on
 * that dialog also runs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class PublishDismissCancelListener implements
		DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishDismissCancelListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialogInterface.cancel();
	}
}
