/*
 * Button handler that sets the form's share value to 0 and then sends message 7, so the handler
 * sees the updated form.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 解绑监听
 * 
 */
final class PublishShareOffListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishShareOffListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.form.setShare(0);
		activity.handler.sendEmptyMessage(7);
	}
}
