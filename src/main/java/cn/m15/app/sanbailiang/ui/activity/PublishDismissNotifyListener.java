/*
 * Reacts to the dialog being cancelled, whether by the back key or by a cancel call, by sending
 * empty message 100 to PublishActivity's handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 消失通知监听
 * 
 */
final class PublishDismissNotifyListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishDismissNotifyListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		activity.handler.sendEmptyMessage(100);
	}
}
