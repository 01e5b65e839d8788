/*
 * Confirm button of the goods-row delete dialog: it deletes the long-pressed message from the
 * local message table by its id, then drops the same row from the adapter's list and redraws.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import cn.m15.app.sanbailiang.db.DbHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener holder;

	DeleteConfirmListener(MessageLongClickListener messageLongClickListener) {
		this.holder = messageLongClickListener;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		SQLiteDatabase writableDatabase = new DbHelper(
				this.holder.adapter.activity).getWritableDatabase();
		String[] whereArgs = new String[1];
		whereArgs[0] = (""+this.holder.messageId);
		writableDatabase.delete("message", "_id=?", whereArgs);
		writableDatabase.close();
		// Removal uses the position captured when the row was bound, so that index must still
		// point at this message.
		this.holder.adapter.messages.remove(this.holder.position);
		this.holder.adapter.notifyDataSetChanged();
	}
}
