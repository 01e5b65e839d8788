package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 解绑监听
 * 
 */
final class PublishShareOffListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishShareOffListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * Sets share to 0 on the form, then posts 7; same as PublishShareOffNotifyListener.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.form.setShare(0);
		activity.handler.sendEmptyMessage(7);
	}
}
