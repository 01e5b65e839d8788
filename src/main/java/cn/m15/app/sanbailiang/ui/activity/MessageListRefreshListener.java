/*
 * Connects the message list's pull-down to ConversationDetailActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down at the top loads the older messages.
 */
final class MessageListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ConversationDetailActivity activity;

    MessageListRefreshListener(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only delegates. The list's refreshing state is ended when the load callback calls
        // onRefreshComplete.
        ConversationDetailActivity.loadMoreMessages(activity);
    }
}
