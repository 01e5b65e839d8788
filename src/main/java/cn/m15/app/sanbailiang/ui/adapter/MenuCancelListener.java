/*
 * Cancel button of the text-row options dialog: it only dismisses the dialog, so no copy, delete
 * or resend happens.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;

final class MenuCancelListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener holder;
	
	MenuCancelListener(MessageLongClickListener messageLongClickListener) {
		this.holder = messageLongClickListener;
	}
	
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
