/*
 * Sends one chat message in the background through MessageApi, then records the outcome in both
 * the MessageAdapter's list and the local database. On success the pending entry is removed,
 * re-added with status 0, and its stored row gets status 0 plus the integer the server returned.
 * On a null result or one carrying an error, status becomes 2 in both places and the message's own
 * date is kept.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Message;

final class SendMessageTask extends AsyncTask {
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the background
     * step completes.
     */
    private Message pendingMessage;
    final MessageAdapter owner;

    SendMessageTask(MessageAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    SendMessageTask(MessageAdapter owner, byte unused) {
        this(owner);
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        Message messages[] = (Message[]) args;
        pendingMessage = messages[0];

        // Only the first array element is sent, so the task handles exactly one message per
        // execute.
        return MessageApi.sendMessage(owner.activity, messages[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiData retData = (ApiData)obj;
        super.onPostExecute(retData);
        // A null result and a result with an error both lead to the same failed state.
        if (retData == null) {
            markFailed();
        } else if (retData.getE() != null) {
            markFailed();
        } else {
            // 先删除发送中的message
            owner.removeMessage(pendingMessage.getId());
            // 设置status
            pendingMessage.setStatus(0);
            // 重新加入已发送的message
            owner.addMessage(pendingMessage);
            // 更新对应数据的发送状态和服务器返回时间
            Integer value = (Integer)retData.getData();
            // The server's data must be an Integer; it goes in the same slot that markFailed fills
            // with the message's own date.
            DbHelper dbHelper = new DbHelper(owner.activity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            MessageDao.updateMessageStatus(db, pendingMessage.getId(), 0, value);
            // The helper is created per call and the database closed right after the single
            // update.
            db.close();
        }

    }

    private void markFailed() {
        // The in-memory entry is marked with status 2 first, then the stored row, so the list
        // shows the failure even if the database step throws.
        owner.updateStatus(pendingMessage.getId(), 2);
        DbHelper dbHelper = new DbHelper(owner.activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        MessageDao.updateMessageStatus(db, pendingMessage.getId(), 2, pendingMessage.getDate());
        db.close();
    }
}
