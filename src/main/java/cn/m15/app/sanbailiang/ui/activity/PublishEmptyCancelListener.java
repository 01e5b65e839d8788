/*
 * Cancel listener whose onCancel does nothing, so cancelling a dialog that uses it leaves the
 * activity untouched.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 返回空的监听器
 * 
 */
final class PublishEmptyCancelListener implements DialogInterface.OnCancelListener {
	final PublishActivity activity;

	PublishEmptyCancelListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onCancel(DialogInterface dialog) {
	}
}
