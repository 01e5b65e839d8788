/*
 * Connects both pull directions of the conversation list to ConversationListActivity's loaders,
 * which report back to the load callback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the first page; pulling up loads the next one.
 */
final class ConversationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ConversationListActivity activity;

    ConversationRefreshListener(ConversationListActivity conversationlistactivity) {
        activity = conversationlistactivity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset is reset before the refresh, so the load callback sees pageOffset 0 and
        // replaces the list.
        ConversationListActivity.resetPageOffset(activity);
        ConversationListActivity.refreshConversations(activity);
    }

    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before the load starts; the load callback clears it when the page arrives.
        activity.loadingMore = true;
        ConversationListActivity.loadMoreConversations(activity);
    }
}
