/*
 * Merges a page of messages into ConversationDetailActivity's list and ends the pull and load-more
 * state. The activity's loadingMore flag decides whether the page is older history or a fresh
 * load.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import java.util.ArrayList;

/**
 * An older page (loadingMore) goes before the messages shown; otherwise the page replaces them and
 * the list scrolls to its end.
 */
final class MessageLoadCallback implements TaskCallback {
    final ConversationDetailActivity activity;

    MessageLoadCallback(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void onTaskResult(Object result, boolean reset) {
        // Read once, before finishLoadingMore runs, so the merge and the scroll step below use the
        // same value.
        boolean older = activity.loadingMore;
        if (result != null) {
            if (!older) {
                activity.messages.clear();
            }
            // Inserting at 0 prepends, e.g. shown [m5, m6] plus older [m3, m4] gives [m3, m4, m5,
            // m6]. After the clear above, the same insert is a plain replace.
            activity.messages.addAll(0, (ArrayList) result);
            activity.messageAdapter.setMessages(activity.messages, activity.avatarUrl, AccountApi.getAvatar(activity));
        }
        activity.pullToRefreshList.onRefreshComplete();
        ConversationDetailActivity.finishLoadingMore(activity);
        if (!older) {
            // Only a fresh load jumps to the newest message. After loading older messages the view
            // keeps its position.
            activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
