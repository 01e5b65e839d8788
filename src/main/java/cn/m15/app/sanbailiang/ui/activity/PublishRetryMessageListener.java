/*
 * Button handler that sends empty message 6 to PublishActivity's handler, as
 * PublishOkMessageListener does, so both buttons reach the same handler branch.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 消息重试监听
 * 
 */
final class PublishRetryMessageListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishRetryMessageListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.handler.sendEmptyMessage(6);
	}
}
