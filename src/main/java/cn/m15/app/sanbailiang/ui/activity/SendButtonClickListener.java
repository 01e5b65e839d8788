/*
 * Handles the send button in a conversation. It builds a message from the trimmed input, stores it
 * and its conversation row in the local database, clears the input, hands the message to the
 * adapter's sendMessage, and scrolls to the end.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.UserInfo;

/**
 * Stores the typed message (status 1) and its conversation row, shows it and sends it. Blank input
 * sends nothing.
 */
final class SendButtonClickListener implements View.OnClickListener {
    final ConversationDetailActivity activity;

    SendButtonClickListener(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void onClick(View view) {
        // Trimming first means input of spaces only counts as blank.
        String text = activity.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // buildMessage takes its content from defaultContent.
        activity.defaultContent = text;
        Message message = ConversationDetailActivity.buildMessage(activity);
        // The contact key is the sender id and the peer id joined by "|", e.g. "12|34".
        message.setContactUId(message.getFromId() + "|" + activity.toUserId);
        message.setContactUserName(activity.toUserName);
        message.setAvatar(AccountApi.getAvatar(activity));
        message.setStatus(1);
        // The peer's name and avatar go into the stored conversation row.
        UserInfo peer = new UserInfo();
        peer.setUsername(activity.toUserName);
        peer.setAvatar(activity.avatarUrl);
        SQLiteDatabase db = new DbHelper(activity).getWritableDatabase();
        // The row id returned by the insert becomes the message id, so later updates can find the
        // row.
        message.setId(MessageDao.insertMessage(db, message));
        MessageApi.saveContact(db, message, 0, message.getFromId(), peer);
        // Closed only after both writes have used the same connection.
        db.close();
        // The input is cleared only after the message has been stored.
        activity.inputText.setText("");
        activity.messageAdapter.sendMessage(message);
        activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
    }
}
