/*
 * Opens the app's database file tsb.db and creates its draft, contact and message tables on first
 * use.
 */
package cn.m15.app.sanbailiang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own writable database: drafts, and the private messages with their contacts.
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// With version 1, onCreate runs only when tsb.db does not exist yet, so this schema is
		// built once per install.
		super(context, "tsb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, timestamp TEXT, blob BLOB)");
		// MessageApi.saveContact keeps one row per (local_uid, uid) pair by trying an update
		// before it inserts; count holds the unread number.
		db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, username TEXT, avatar TEXT,"
				+ " content TEXT, local_uid INTEGER, count INTEGER, timestamp INTEGER)");
		// contact_uid holds the text "localUid|peerUid", and treasure holds a Java-serialized
		// Treasure or NULL.
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_uid TEXT, from_id INTEGER,"
				+ " to_id INTEGER, type INTEGER, content TEXT, date INTEGER, status INTEGER, username TEXT, avatar TEXT,"
				+ " treasure BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
