/*
 * When the dialog is cancelled, queues empty message 100 on the PublishActivity handler; what that
 * message does is decided by the handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 返回刷新监听
 * 
 */
final class PublishCancelRefreshListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishCancelRefreshListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		activity.handler.sendEmptyMessage(100);
	}
}
