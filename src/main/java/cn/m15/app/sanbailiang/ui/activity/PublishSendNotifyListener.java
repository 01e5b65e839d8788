/*
 * Button handler, not a cancel listener, that still sends empty message 100 to PublishActivity's
 * handler, the message the cancel listeners here post.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 发送通知监听
 * 
 */
final class PublishSendNotifyListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishSendNotifyListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.handler.sendEmptyMessage(100);
	}
}
