/*
 * Opens an action dialog when a chat row's content is long-pressed. Rows holding a goods card get
 * a plain delete confirmation, handled by DeleteConfirmListener and DeleteCancelListener. Text
 * rows get the options dialog, whose choice MenuConfirmListener carries out. The adapter, position
 * and message id kept here are what those dialog listeners read.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Message;

public final class MessageLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	int position;
	Activity activity;
	int messageId;

	public MessageLongClickListener(MessageAdapter adapter, Activity activity, int position, int messageId) {
		this.adapter = adapter;
		this.activity = activity;
		this.messageId = messageId;
		this.position = position;
	}

	public final boolean onLongClick(View v) {
		// Text rows get the options menu, goods rows only offer deletion
		if (v.findViewById(R.id.good_icon_image) == null) {
			final LinearLayout rowLayout = (LinearLayout) v;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle("请选择");
			LinearLayout optionsLayout = (LinearLayout) this.activity
					.getLayoutInflater().inflate(R.layout.chat_options_dialog,
							null);

			// Resend is offered only for a message with status 2, the same status that shows the
			// resend icon on the row.
			if (((Message) this.adapter.messages.get(position)).getStatus() == 2) {
				optionsLayout.findViewById(R.id.chat_options_resend)
						.setVisibility(View.VISIBLE);
			} else {
				optionsLayout.findViewById(R.id.chat_options_resend)
						.setVisibility(View.GONE);
			}
			
			final LinearLayout menuLayout = optionsLayout;
			builder.setView(menuLayout);
			builder.setPositiveButton("确定", new MenuConfirmListener(this, menuLayout, rowLayout));
			builder.setNegativeButton("取消", new MenuCancelListener(this));
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle("提示");
			builder.setMessage("确认删除？");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteCancelListener(this));
			builder.create().show();
		}

		// Returning false reports the long press as not consumed.
		return false;
	}
}
