/*
 * Loads one page of conversations off the UI thread. doInBackground syncs from the server only for
 * page 0, then queries the contact table for the signed-in account. It maps each row to a
 * Conversation and closes the cursor and database before returning. onPostExecute hands the list
 * to the callback on the UI thread, together with the reset flag the caller chose.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.Conversation;

import java.util.ArrayList;

/**
 * Pulls the new messages from the server into the local tables, then reads one page of the
 * account's conversations (the contact rows), newest first. Parameters: page size, page offset.
 */
public final class LoadConversationsTask extends AsyncTask<String, Void, ArrayList> {
    private Context context;
    private TaskCallback callback;
    private boolean reset;

    public LoadConversationsTask(Context context, TaskCallback callback, boolean reset) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.reset = reset;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        // A non-numeric size or page throws NumberFormatException here or in the query arguments.
        int size = Integer.parseInt(params[0]);
        // Only the first page asks the server; later pages read what is stored.
        if ("0".equals(params[1])) {
            MessageApi.pullMessages(context);
        }
        ArrayList conversations = new ArrayList();
        SQLiteDatabase db = new DbHelper(context).getReadableDatabase();
        // The offset is page times size, so size 20 and page 2 skip the 40 newest rows; only rows
        // whose local_uid matches the current account are read.
        Cursor c = db.rawQuery("SELECT uid, username, avatar, content, count, timestamp FROM contact WHERE local_uid = ?"
                + " ORDER BY timestamp DESC LIMIT ? OFFSET ?", new String[] { AccountApi.getTsbUid(context),
                "" + size, "" + size * Integer.parseInt(params[1]) });
        while (c.moveToNext()) {
            Conversation conversation = new Conversation();
            conversation.setPersonId(c.getString(0));
            conversation.setPersonName(c.getString(1));
            conversation.setAvatar(c.getString(2));
            conversation.setContent(c.getString(3));
            conversation.setUnreadCount(c.getInt(4));
            conversation.setTimestamp(c.getInt(5));
            conversations.add(conversation);
        }
        // The cursor is closed before its database.
        c.close();
        db.close();
        return conversations;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        // The result is never null here; a page past the end arrives as an empty list.
        callback.onTaskResult(result, reset);
    }
}
