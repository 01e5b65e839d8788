/*
 * Resends a goods card from its resend button. The card moves to the end of the list, becomes a
 * type 1 message with status 1 and the current time, is stored in the local database, and is
 * handed to SendMessageTask.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.Message;

final class MessageResendListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final int position;

	MessageResendListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		Message resentMessage = (Message) this.adapter.messages
				.remove(this.position);
		resentMessage.setDate((int) (System.currentTimeMillis() / 1000L));
		this.adapter.addMessage(resentMessage);
		resentMessage.setType(1);
		resentMessage.setStatus(1);
		SQLiteDatabase writableDatabase = new DbHelper(this.adapter.activity)
				.getWritableDatabase();
		int rowId = MessageDao.insertMessage(writableDatabase, resentMessage);
		writableDatabase.close();
		// The new row id becomes the message id, which updateStatus and removeMessage match on.
		resentMessage.setId(rowId);
		new SendMessageTask(this.adapter, (byte) 0)
				.execute(new Message[] { resentMessage });
	}
}
