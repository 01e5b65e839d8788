/*
 * Saves a draft, cancels the dialog, logs a Back event under pageName and finishes
 * PublishActivity, returning result code 0 (RESULT_CANCELED) with the extra update set to true.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.lib.tracking.UbRecorder;

final class PublishSaveExitListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishSaveExitListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.saveDraft();
		dialog.cancel();
		Intent intent = new Intent();
		intent.putExtra("update", true);
		// The result has to be set before finish for the calling activity to receive it.
		activity.setResult(0, intent);
		UbRecorder.getInstance().newRecord(activity.pageName, "Back").commit();
		activity.finish();
	}
}
