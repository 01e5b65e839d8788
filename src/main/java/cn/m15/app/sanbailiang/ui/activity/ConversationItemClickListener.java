/*
 * Handles taps on the conversation list. A tapped conversation has its unread count taken off the
 * activity's total and set to zero, and is then passed by extra to ConversationDetailActivity,
 * which is started for a result.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Conversation;

/**
 * Opens the tapped conversation; its unread messages count as read.
 */
final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationListActivity activity;

    ConversationItemClickListener(ConversationListActivity conversationlistactivity) {
        activity = conversationlistactivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The list's header and footer rows have no conversation.
        Object item = adapterview.getItemAtPosition(i);
        if (!(item instanceof Conversation)) {
            return;
        }
        Conversation conversation = (Conversation) item;
        // This must come before setUnreadCount(0); in the other order the activity's total would
        // be reduced by 0.
        ConversationListActivity.decreaseUnreadCount(activity, conversation.getUnreadCount());
        conversation.setUnreadCount(0);
        Intent intent = new Intent(activity, ConversationDetailActivity.class);
        intent.putExtra("conversation", conversation);
        // Request code 0, so the list activity receives the result when the detail screen closes.
        activity.startActivityForResult(intent, 0);
    }
}
