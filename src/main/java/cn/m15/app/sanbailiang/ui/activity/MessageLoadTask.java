/*
 * Loads the messages from one sender in the background and appends them to the message detail
 * list. It reaches the activity through the receiver that started it, and its single Integer
 * parameter is the sender id.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

import cn.m15.app.sanbailiang.api.MessageApi;

final class MessageLoadTask extends AsyncTask {
    final MessageDetailReceiver receiver;

    MessageLoadTask(MessageDetailReceiver messageDetailReceiver) {
        receiver = messageDetailReceiver;
    }

    protected final Object doInBackground(Object params[]) {
        return MessageApi.getMessagesFrom(receiver.activity, ((Integer[]) params)[0].intValue());
    }

    protected final void onPostExecute(Object loadResult) {
        ArrayList newMessages = (ArrayList) loadResult;
        // A null or empty result leaves the list untouched. Otherwise the last row is selected: if
        // the adapter holds 7 rows after adding, row 6 is selected.
        if (newMessages != null && newMessages.size() != 0) {
            receiver.activity.messageAdapter.addMessages(newMessages);
            receiver.activity.messageList.setSelection(receiver.activity.messageAdapter.getCount() - 1);
        }
    }
}
