/*
 * Cancel button of the goods-row delete dialog from MessageLongClickListener: it only dismisses
 * the dialog, so the database and the message list stay untouched.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener holder;

	DeleteCancelListener(MessageLongClickListener messageLongClickListener) {
		this.holder = messageLongClickListener;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialogInterface.dismiss();
	}
}
