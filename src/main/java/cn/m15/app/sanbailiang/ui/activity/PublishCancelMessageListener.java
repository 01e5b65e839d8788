/*
 * Dialog cancel listener that posts empty message 100 to the activity's handler, so the reaction
 * to the cancel runs when that handler processes the message.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 消息状态取消监听
 * 
 */
final class PublishCancelMessageListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishCancelMessageListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		activity.handler.sendEmptyMessage(100);
	}
}
