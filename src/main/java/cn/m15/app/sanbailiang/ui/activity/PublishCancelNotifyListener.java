/*
 * When the dialog is cancelled, sends empty message 100 to PublishActivity's handler, the same
 * message PublishCancelMessageListener sends.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 关闭通知监听
 * 
 */
final class PublishCancelNotifyListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishCancelNotifyListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.handler.sendEmptyMessage(100);
	}
}
