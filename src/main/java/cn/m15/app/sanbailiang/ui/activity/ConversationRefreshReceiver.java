/*
 * Reloads the open conversation's newest messages when its broadcast arrives. It resets the detail
 * activity's page offset and then runs LoadMessagesTask into the activity's refreshCallback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.m15.app.sanbailiang.ui.task.LoadMessagesTask;

/**
 * A new message arrived (cn.m15.refresh_conversation): reload the newest page.
 */
final class ConversationRefreshReceiver extends BroadcastReceiver {
    final ConversationDetailActivity activity;

    ConversationRefreshReceiver(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        ConversationDetailActivity.resetPageOffset(activity);
        // The task gets the strings "10" and "0" and the peer's user id; the results go to
        // refreshCallback.
        new LoadMessagesTask(activity, activity.refreshCallback, true).execute("10", "0", activity.toUserId);
    }
}
