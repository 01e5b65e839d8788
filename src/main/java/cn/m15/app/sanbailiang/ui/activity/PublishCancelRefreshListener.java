package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 返回刷新监听
 * 
 */
final class PublishCancelRefreshListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishCancelRefreshListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * Same as the other cancel listeners: any cancel of the dialog posts message 100.
	 */
	public final void onCancel(DialogInterface paramDialogInterface) {
		activity.handler.sendEmptyMessage(100);
	}
}
