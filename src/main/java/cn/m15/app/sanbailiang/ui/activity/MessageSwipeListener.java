/*
 * Serves MessageListActivity's swipe list. It records at most one open row, deletes chosen
 * contacts together with their messages from the local database and from contactAdapter, and opens
 * the conversation screen for a chosen contact. Deletions run on the calling thread and open a
 * writable database once per position.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.Contact;
import cn.m15.app.sanbailiang.entity.Message;

import com.fortysevendeg.swipelistview.a;

final class MessageSwipeListener extends a {

	private boolean opened;
	private int position;

	/**
	 * At most one row is recorded as open. If a row is already recorded, its position goes to
	 * swipeListView.b before openedPosition replaces it.
	 */
	public final void a(int openedPosition) {
		if (opened)
			activity.swipeListView.b(position);
		opened = true;
		position = openedPosition;
	}

	/**
	 * Each contact is read from contactAdapter before its row is removed from it, and
	 * swipeListView.k() runs once after the loop.
	 */
	public final void a(int dismissedPositions[]) {
		for (int j = 0; j < dismissedPositions.length; j++) {
			int rowPosition = dismissedPositions[j];
			Contact contact = (Contact) activity.contactAdapter.getItem(rowPosition);
			SQLiteDatabase writableDatabase = (new DbHelper(activity))
					.getWritableDatabase();
			writableDatabase.execSQL((new StringBuilder("DELETE  FROM contact "))
					.append("WHERE _id=").append(contact.getId()).toString());
			// Messages are keyed by the local uid and the contact uid joined with a pipe, so local
			// uid 12 and contact uid 34 match contact_uid "12|34".
			writableDatabase.delete(
					"message",
					"contact_uid=?",
					new String[] { (new StringBuilder(String.valueOf(contact
							.getLocalUid()))).append("|")
							.append(contact.getContactUid()).toString() });
			writableDatabase.close();
			activity.contactAdapter.removeContact(rowPosition);
		}

		activity.swipeListView.k();
	}

	/**
	 * The open flag is cleared only when closedPosition is the recorded position.
	 */
	public final void b(int closedPosition) {
		if (closedPosition == position)
			opened = false;
	}

	/**
	 * The conversation screen receives a Message built from the contact, with the contact uid
	 * given both as a string id and as the sender id.
	 */
	public final void c(int clickedPosition) {
		Contact contact = (Contact) activity.contactAdapter.getItem(clickedPosition);
		Intent intent = new Intent(activity, MessageDetailListActivity.class);
		Message message = new Message();
		message.setAvatar(contact.getContactAvatar());
		message.setContactUId((new StringBuilder(String.valueOf(contact
				.getContactUid()))).toString());
		message.setContactUserName(contact.getContactUserName());
		message.setFromId(contact.getContactUid());
		intent.putExtra("message", message);
		activity.startActivity(intent);
	}

	MessageSwipeListener(MessageListActivity messageListActivity) {
		super();
		activity = messageListActivity;
		opened = false;
	}

	final MessageListActivity activity;
}
