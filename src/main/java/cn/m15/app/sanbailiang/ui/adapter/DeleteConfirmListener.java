package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import cn.m15.app.sanbailiang.db.DbHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener holder;

	DeleteConfirmListener(MessageLongClickListener messageLongClickListener) {
		this.holder = messageLongClickListener;
	}

	/**
	 * Deletes the stored row whose _id equals the message id, then removes the list entry at the
	 * captured position and redraws.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		SQLiteDatabase localSQLiteDatabase = new DbHelper(
				this.holder.adapter.activity).getWritableDatabase();
		String[] arrayOfObject = new String[1];
		arrayOfObject[0] = (""+this.holder.messageId);
		localSQLiteDatabase.delete("message", "_id=?", arrayOfObject);
		localSQLiteDatabase.close();
		this.holder.adapter.messages.remove(this.holder.position);
		this.holder.adapter.notifyDataSetChanged();
	}
}
