/*
 * Button handler that posts empty message 6 to the PublishActivity handler, the same message
 * PublishRetryMessageListener sends, and leaves the reaction to the handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 消息确定监听
 * 
 */
final class PublishOkMessageListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishOkMessageListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.handler.sendEmptyMessage(6);
	}
}
