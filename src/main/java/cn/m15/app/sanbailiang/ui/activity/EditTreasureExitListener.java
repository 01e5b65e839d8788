/*
 * Dialog button handler that records an EditTreasure Back event with UbRecorder and then finishes
 * PublishActivity, whichever button was pressed.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.lib.tracking.UbRecorder;

final class EditTreasureExitListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	EditTreasureExitListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		UbRecorder.getInstance().newRecord("EditTreasure", "Back").commit();
		activity.finish();
	}
}
