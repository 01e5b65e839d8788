package cn.m15.app.sanbailiang.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Retry icon on a failed message. Asks for confirmation before resending the message at the
 * captured position.
 */
final class ResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	int position;

	public ResendClickListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}

	public final void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				this.adapter.activity);
		localBuilder.setTitle("提示");
		localBuilder.setMessage("确认重新发送？");
		localBuilder.setPositiveButton("确定", new ResendConfirmListener(this));
		localBuilder.setNegativeButton("取消", new DismissClickListener(this));
		localBuilder.create().show();
	}
}
