/*
 * Button handler with an empty body: pressing the button runs no code here, and any closing of the
 * dialog is left to the dialog itself.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 点击空的监听器
 * 
 */
final class PublishEmptyClickListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishEmptyClickListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
	}
}
