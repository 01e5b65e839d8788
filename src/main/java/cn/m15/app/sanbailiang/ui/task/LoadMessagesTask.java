/*
 * Builds a page of one conversation in the background. On page 0 it first syncs the peer's
 * messages from the server. It then zeroes the unread count in the contact table, loads the whole
 * conversation through MessageDao and slices the page out of it in memory. The slice goes to the
 * callback on the UI thread with the reset flag given at construction.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.Contact;

import java.util.ArrayList;

/**
 * Pulls the peer's new messages from the server into the local tables, marks the conversation
 * read, then returns one page of it, oldest first; page 0 is the newest. Parameters: page size,
 * page offset, peer user id.
 */
public final class LoadMessagesTask extends AsyncTask<String, Void, ArrayList> {
    private Context context;
    private TaskCallback callback;
    private boolean reset;

    public LoadMessagesTask(Context context, TaskCallback callback, boolean reset) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.reset = reset;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        int size = Integer.parseInt(params[0]);
        int offset = Integer.parseInt(params[1]);
        Contact contact = new Contact();
        contact.setLocalUid(Integer.parseInt(AccountApi.getTsbUid(context)));
        contact.setContactUid(Integer.parseInt(params[2]));
        if (offset == 0) {
            MessageApi.getMessagesFrom(context, contact.getContactUid());
        }
        SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
        // The unread count is cleared on every page, not only page 0.
        db.execSQL("UPDATE contact SET count = 0 WHERE local_uid = ? AND uid = ?",
                new Object[] { contact.getLocalUid(), contact.getContactUid() });
        ArrayList messages = MessageDao.loadMessages(db, contact, AccountApi.loadAccountInfo(context));
        db.close();
        if (messages == null) {
            return new ArrayList();
        }
        // Pages count back from the end. With 50 messages, size 20 and offset 1, end is 30 and the
        // slice is 10 to 30. Offset 3 gives end 0 and an empty list.
        int end = Math.max(0, messages.size() - offset * size);
        // The start clamps at 0, so the oldest page can hold fewer than size messages; copying the
        // slice detaches it from the full list.
        return new ArrayList(messages.subList(Math.max(0, end - size), end));
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        callback.onTaskResult(result, reset);
    }
}
