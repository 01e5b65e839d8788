/*
 * Maps the draft and message rows to entity objects. Drafts and a message's attached Treasure are
 * stored as Java-serialized blobs, written by toBytes and read back by fromBytes. loadMessages
 * also decides which messages get a time header and which avatar each message shows. Every method
 * works on a database the caller has opened and will close.
 */
package cn.m15.app.sanbailiang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.Contact;
import cn.m15.app.sanbailiang.entity.Draft;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.Treasure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads and writes the draft and message tables of DbHelper.
 */
public final class MessageDao {

	/** A time header is shown above a message sent more than this many seconds after the one before. */
	private static final int DATE_GAP = 300;

	/**
	 * The drafts of one user, newest first, each with its row id.
	 */
	public static ArrayList loadDrafts(SQLiteDatabase db, String uid) {
		// A row whose blob cannot be deserialized gives null and is skipped, so the list can be
		// shorter than the row count.
		ArrayList drafts = new ArrayList();
		Cursor c = db.rawQuery("SELECT _id, blob FROM draft WHERE uid = ? ORDER BY timestamp DESC", new String[] { uid });
		while (c.moveToNext()) {
			Draft draft = (Draft) fromBytes(c.getBlob(1));
			if (draft != null) {
				draft.setId(c.getInt(0));
				drafts.add(draft);
			}
		}
		c.close();
		return drafts;
	}

	/**
	 * Returns the new row id.
	 */
	public static int insertMessage(SQLiteDatabase db, Message message) {
		ContentValues values = new ContentValues();
		values.put("contact_uid", message.getContactUId());
		values.put("from_id", message.getFromId());
		values.put("to_id", message.getToId());
		values.put("type", message.getType());
		values.put("content", message.getContent());
		values.put("date", message.getDate());
		values.put("status", message.getStatus());
		values.put("username", message.getContactUserName());
		values.put("avatar", message.getAvatar());
		// Without a treasure the column stays NULL, and loadMessages then leaves the message's
		// treasure unset.
		if (message.getTreasure() != null) {
			values.put("treasure", toBytes(message.getTreasure()));
		}
		// db.insert returns -1 on failure, which becomes the id -1 here.
		return (int) db.insert("message", null, values);
	}

	/**
	 * The conversation between local's two users, oldest first; null when it is empty.
	 */
	public static ArrayList loadMessages(SQLiteDatabase db, Contact local, AccountInfo me) {
		// The key has the same "localUid|peerUid" form that MessageApi.pull writes. Ordering by
		// _id after date keeps messages with equal dates in insertion order.
		Cursor c = db.rawQuery("SELECT * FROM message WHERE contact_uid = ? ORDER BY date, _id",
				new String[] { local.getLocalUid() + "|" + local.getContactUid() });
		ArrayList messages = null;
		int lastDate = 0;
		while (c.moveToNext()) {
			if (messages == null) {
				messages = new ArrayList();
			}
			Message message = new Message();
			message.setId(c.getInt(c.getColumnIndex("_id")));
			message.setContactUId(c.getString(c.getColumnIndex("contact_uid")));
			message.setFromId(c.getInt(c.getColumnIndex("from_id")));
			message.setToId(c.getInt(c.getColumnIndex("to_id")));
			message.setType(c.getInt(c.getColumnIndex("type")));
			message.setContent(c.getString(c.getColumnIndex("content")));
			message.setDate(c.getInt(c.getColumnIndex("date")));
			message.setStatus(c.getInt(c.getColumnIndex("status")));
			message.setContactUserName(local.getContactUserName());
			// Messages from the peer, or any message when me is null, show the contact's avatar;
			// every other message shows the user's own avatar.
			message.setAvatar(message.getFromId() == local.getContactUid() || me == null ? local.getContactAvatar()
					: me.getAvatar());
			byte[] treasure = c.getBlob(c.getColumnIndex("treasure"));
			if (treasure != null) {
				message.setTreasure((Treasure) fromBytes(treasure));
			}
			// The gap is measured from the message just before, not from the last visible header.
			// For dates 1000, 1200 and 1600: 1000 is first and shown, 200 is not over 300 so 1200
			// is hidden, and 400 is over 300 so 1600 is shown.
			message.setDateVisible(lastDate == 0 || message.getDate() - lastDate > DATE_GAP);
			lastDate = message.getDate();
			messages.add(message);
		}
		c.close();
		return messages;
	}

	public static void updateMessageStatus(SQLiteDatabase db, int id, int status, int date) {
		// The values go in as bind arguments, and both status and date are overwritten together.
		db.execSQL("UPDATE message SET status = ?, date = ? WHERE _id = ?", new Object[] { status, date, id });
	}

	/**
	 * Delegates to updateMessageStatus with the same arguments.
	 */
	public static void updateStatus(SQLiteDatabase db, int id, int status, int date) {
		updateMessageStatus(db, id, status, date);
	}

	/**
	 * Returns null on an IOException, which insertMessage then stores as a NULL treasure.
	 */
	private static byte[] toBytes(Serializable object) {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(stream);
			out.writeObject(object);
			out.close();
			return stream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Any exception, such as malformed bytes or an unknown class, yields null. Callers skip a null
	 * draft and set a null treasure.
	 */
	private static Object fromBytes(byte[] bytes) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
