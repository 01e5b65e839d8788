/*
 * Does the same as PublishShareOffListener: share is set to 0 on the activity's form before empty
 * message 7 is posted, so the handler reads the cleared value.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 关闭解绑通知监听
 * 
 */
final class PublishShareOffNotifyListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishShareOffNotifyListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.form.setShare(0);
		activity.handler.sendEmptyMessage(7);
	}
}
