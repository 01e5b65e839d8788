/*
 * Runs whichever option is checked in the text-row options dialog when its confirm button is
 * pressed: copy the message text, delete the message, or resend it. It reads the choice from the
 * dialog's radio group and acts on the row through the shared MessageLongClickListener, which
 * holds the adapter, position and message id.
 */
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
			LinearLayout menuView, LinearLayout rowView) {
		this.holder = messageLongClickListener;
		this.menuLayout = menuView;
		this.rowLayout = rowView;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		RadioGroup optionGroup = (RadioGroup) this.menuLayout
				.findViewById(R.id.chat_radio_group);

		// With no option checked, no branch matches and the dialog just closes.
		if (optionGroup.getCheckedRadioButtonId() == R.id.chat_options_copy) {
			ClipboardManager clipboardManager = (ClipboardManager) this.holder.activity
					.getSystemService("clipboard");
			// The text view is the row layout's first child because addTextContent adds it right
			// after clearing the layout.
			clipboardManager
					.setText(((TextView) this.rowLayout.getChildAt(0))
							.getText());
		} else if (optionGroup.getCheckedRadioButtonId() == R.id.chat_options_delete) {
			SQLiteDatabase messageDb = new DbHelper(
					this.holder.adapter.activity).getWritableDatabase();
			String[] whereArgs = new String[1];
			whereArgs[0] = "" + this.holder.messageId;
			messageDb.delete("message", "_id=?", whereArgs);
			messageDb.close();
			this.holder.adapter.messages.remove(this.holder.position);
			this.holder.adapter.notifyDataSetChanged();
		} else if (optionGroup.getCheckedRadioButtonId() == R.id.chat_options_resend) {
			// The failed message leaves its slot and is appended with the current time in seconds
			// and status 1, so it moves to the end of the list before sending.
			Message resendMessage = (Message) this.holder.adapter.messages
					.remove(this.holder.position);
			resendMessage.setDate((int) (System.currentTimeMillis() / 1000L));
			resendMessage.setStatus(1);
			this.holder.adapter.addMessage(resendMessage);
			new SendMessageTask(this.holder.adapter, (byte) 0)
					.execute(new Message[] { resendMessage });
		}
	}
}
