/*
 * Dialog button handler for leaving the publish screen: it cancels the dialog, records a Back
 * event under the activity's pageName and finishes the activity, with no draft save, unlike
 * PublishSaveExitListener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.lib.tracking.UbRecorder;

/**
 * 返回退出监听
 * 
 */
final class PublishBackExitListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishBackExitListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialogInterface.cancel();
		UbRecorder.getInstance().newRecord(activity.pageName, "Back").commit();
		activity.finish();
	}
}
