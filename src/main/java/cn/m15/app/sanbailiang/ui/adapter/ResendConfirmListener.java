/*
 * Confirm action of the resend dialog: it moves the message at the stored position to the end of
 * the list, stamps it with the current time in seconds and status 1, then starts SendMessageTask.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.entity.Message;

final class ResendConfirmListener implements DialogInterface.OnClickListener {
	final ResendClickListener holder;
	
	ResendConfirmListener(ResendClickListener resendClickListener) {
		this.holder = resendClickListener;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Message message = (Message) this.holder.adapter.messages
				.remove(this.holder.position);
		message.setDate((int) (System.currentTimeMillis() / 1000L));
		message.setStatus(1);
		this.holder.adapter.addMessage(message);
		new SendMessageTask(this.holder.adapter, (byte) 0)
				.execute(new Message[] { message });
	}
}
