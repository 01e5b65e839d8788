package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

import cn.m15.app.sanbailiang.api.MessageApi;

final class MessageLoadTask extends AsyncTask {
    final MessageDetailReceiver receiver;

    MessageLoadTask(MessageDetailReceiver messagedetailreceiver) {
        receiver = messagedetailreceiver;
    }

    protected final Object doInBackground(Object aobj[]) {
        return MessageApi.getMessagesFrom(receiver.activity, ((Integer[]) aobj)[0].intValue());
    }

    protected final void onPostExecute(Object obj) {
        ArrayList arraylist = (ArrayList) obj;
        // A null or empty result leaves the list unchanged.
        if (arraylist != null && arraylist.size() != 0) {
            receiver.activity.messageAdapter.addMessages(arraylist);
            // Scrolls to index count - 1, so the last appended message is visible.
            receiver.activity.messageList.setSelection(receiver.activity.messageAdapter.getCount() - 1);
        }
    }
}
