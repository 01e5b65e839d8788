/*
 * On any broadcast, starts a MessageLoadTask for the sender id of the activity's current contact
 * message; that task appends whatever it loads to the open message list.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageDetailReceiver extends BroadcastReceiver {
    final MessageDetailListActivity activity;

    MessageDetailReceiver(MessageDetailListActivity messagedetaillistactivity) {
        activity = messagedetaillistactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        (new MessageLoadTask(this)).execute(new Integer[] {
            Integer.valueOf(activity.contactMessage.getFromId())
        });
    }
}
