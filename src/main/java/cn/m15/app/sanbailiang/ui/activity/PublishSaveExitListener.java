package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.lib.tracking.UbRecorder;

/**
 * Save-and-leave choice: unlike PublishBackExitListener, the draft is written before the activity
 * finishes.
 */
final class PublishSaveExitListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishSaveExitListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.saveDraft();
		paramDialogInterface.cancel();
		Intent localIntent = new Intent();
		localIntent.putExtra("update", true);
		// Result code 0 equals RESULT_CANCELED, so the caller must read the "update" extra. This
		// must precede finish().
		activity.setResult(0, localIntent);
		UbRecorder.getInstance().newRecord(activity.pageName, "Back").commit();
		activity.finish();
	}
}
