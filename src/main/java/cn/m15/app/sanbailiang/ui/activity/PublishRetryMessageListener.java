package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 消息重试监听
 * 
 */
final class PublishRetryMessageListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishRetryMessageListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * Same effect as PublishOkMessageListener: posts message 6 to the activity's handler.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.handler.sendEmptyMessage(6);
	}
}
