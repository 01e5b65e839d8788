package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.ClipboardManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.Message;

final class MenuConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener holder;
	final LinearLayout menuLayout;
	final LinearLayout rowLayout;

	MenuConfirmListener(MessageLongClickListener messageLongClickListener,
			LinearLayout linearLayout, LinearLayout linearLayout2) {
		this.holder = messageLongClickListener;
		this.menuLayout = linearLayout;
		this.rowLayout = linearLayout2;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		RadioGroup localRadioGroup = (RadioGroup) this.menuLayout
				.findViewById(R.id.chat_radio_group);

		// With nothing selected, getCheckedRadioButtonId returns -1. That matches no branch, so OK
		// does nothing.
		if (localRadioGroup.getCheckedRadioButtonId() == R.id.chat_options_copy) {
			ClipboardManager localClipboardManager = (ClipboardManager) this.holder.activity
					.getSystemService("clipboard");
			// Text rows hold exactly one child, the TextView added by addTextContent, which is the
			// text copied here.
			localClipboardManager
					.setText(((TextView) this.rowLayout.getChildAt(0))
							.getText());
		} else if (localRadioGroup.getCheckedRadioButtonId() == R.id.chat_options_delete) {
			SQLiteDatabase localSQLiteDatabase = new DbHelper(
					this.holder.adapter.activity).getWritableDatabase();
			String[] arrayOfObject = new String[1];
			arrayOfObject[0] = "" + this.holder.messageId;
			localSQLiteDatabase.delete("message", "_id=?", arrayOfObject);
			localSQLiteDatabase.close();
			// The stored row is deleted before the list entry, by id rather than by position.
			this.holder.adapter.messages.remove(this.holder.position);
			this.holder.adapter.notifyDataSetChanged();
		} else if (localRadioGroup.getCheckedRadioButtonId() == R.id.chat_options_resend) {
			// Resend moves the message to the end with a fresh time and status 1, which shows the
			// spinner. The stored row and the message id are kept.
			Message localMessage = (Message) this.holder.adapter.messages
					.remove(this.holder.position);
			localMessage.setDate((int) (System.currentTimeMillis() / 1000L));
			localMessage.setStatus(1);
			this.holder.adapter.addMessage(localMessage);
			new SendMessageTask(this.holder.adapter, (byte) 0)
					.execute(new Message[] { localMessage });
		}
	}
}
