/*
 * Replaces the shown messages with a freshly loaded page, for the reload that
 * ConversationRefreshReceiver starts.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import java.util.ArrayList;

/**
 * The newest page replaces the messages shown, and the list scrolls to its end.
 */
final class MessageRefreshCallback implements TaskCallback {
    final ConversationDetailActivity activity;

    MessageRefreshCallback(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void onTaskResult(Object result, boolean reset) {
        // A null result (a failed load) changes nothing.
        if (result != null) {
            activity.messages.clear();
            activity.messages.addAll((ArrayList) result);
            activity.messageAdapter.setMessages(activity.messages, activity.avatarUrl, AccountApi.getAvatar(activity));
            // Unlike MessageLoadCallback, this neither ends the pull state nor touches
            // loadingMore.
            activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
