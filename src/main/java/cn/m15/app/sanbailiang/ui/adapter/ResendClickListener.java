/*
 * Handles a tap on a failed message's status icon by asking for confirmation.
 * ResendConfirmListener performs the resend and DismissClickListener handles cancel, both reading
 * this adapter and position.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

final class ResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	int position;

	public ResendClickListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.adapter.activity);
		builder.setTitle("提示");
		builder.setMessage("确认重新发送？");
		builder.setPositiveButton("确定", new ResendConfirmListener(this));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.create().show();
	}
}
