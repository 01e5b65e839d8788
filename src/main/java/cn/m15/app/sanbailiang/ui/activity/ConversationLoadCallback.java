/*
 * Merges a loaded page of conversations into ConversationListActivity's list and ends the refresh
 * state. The activity's pageOffset decides whether the page replaces or extends the list.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import java.util.ArrayList;

/**
 * Page 0 replaces the conversations, a later page is appended.
 */
final class ConversationLoadCallback implements TaskCallback {
    final ConversationListActivity activity;

    ConversationLoadCallback(ConversationListActivity conversationlistactivity) {
        activity = conversationlistactivity;
    }

    public final void onTaskResult(Object result, boolean reset) {
        // A null result, which is a failed load, leaves the list as it is. The steps below still
        // run so the pull indicator stops.
        if (result != null) {
            if (activity.pageOffset == 0) {
                activity.conversations.clear();
            }
            activity.conversations.addAll((ArrayList) result);
            activity.conversationAdapter.setConversations(activity.conversations);
        }
        activity.pullToRefreshList.onRefreshComplete();
        // The empty view follows the merged list, e.g. a failed first load with nothing cached
        // shows it.
        activity.emptyView.setVisibility(activity.conversations.isEmpty() ? View.VISIBLE : View.GONE);
        // Cleared here, whichever way the load ended, so the next pull-up can start.
        activity.loadingMore = false;
    }
}
