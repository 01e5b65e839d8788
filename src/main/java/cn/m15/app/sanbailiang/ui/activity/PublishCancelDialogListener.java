/*
 * Dialog button handler that only cancels the dialog, which also runs any cancel listener attached
 * to it; the button index is ignored.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 对话框取消监听
 * 
 */
final class PublishCancelDialogListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishCancelDialogListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialogInterface.cancel();
	}
}
