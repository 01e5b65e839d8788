package cn.m15.app.sanbailiang.ui.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.Message;

/**
 * Resend button on the goods card. It moves the message to the end with the current time, stores
 * it as a new row and starts sending it.
 */
final class MessageResendListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final int position;

	MessageResendListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}

	public final void onClick(View paramView) {
		Message localMessage = (Message) this.adapter.messages
				.remove(this.position);
		// Dates are kept as int seconds since the epoch.
		localMessage.setDate((int) (System.currentTimeMillis() / 1000L));
		this.adapter.addMessage(localMessage);
		localMessage.setType(1);
		localMessage.setStatus(1);
		SQLiteDatabase localSQLiteDatabase = new DbHelper(this.adapter.activity)
				.getWritableDatabase();
		int i = MessageDao.insertMessage(localSQLiteDatabase, localMessage);
		localSQLiteDatabase.close();
		// The row id returned by the insert becomes the message id, so later lookups by id find
		// this message.
		localMessage.setId(i);
		new SendMessageTask(this.adapter, (byte) 0)
				.execute(new Message[] { localMessage });
	}
}
