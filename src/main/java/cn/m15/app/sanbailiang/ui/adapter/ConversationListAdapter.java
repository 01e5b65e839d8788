/*
 * Adapter for the conversation list. It shows each Conversation's avatar, name, relative time,
 * last message and unread count, and hides the delete control. Rows are recycled, so every view is
 * set on each call.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Conversation;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Conversation rows (entity.Conversation) in the row layout of ContactAdapter, without the delete
 * control. It shows the list given to setConversations itself.
 */
public final class ConversationListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount works before setConversations is first called.
     */
    private ArrayList conversations = new ArrayList();
    /**
     * Built once and reused for every row: the default avatar covers an empty uri, and loaded
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions avatarOptions;

    public ConversationListAdapter(Context context) {
        this.context = context;
        this.avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public final void setConversations(ArrayList conversations) {
        this.conversations = conversations;
        // The list is then redrawn from the new contents.
        notifyDataSetChanged();
    }

    public final int getCount() {
        return conversations.size();
    }

    public final Object getItem(int position) {
        return conversations.get(position);
    }

    public final long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // applied.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_conversation_item, null);
        Conversation conversation = (Conversation) conversations.get(position);
        ImageLoaderHelper.displayImage((ImageView) v.findViewById(R.id.friend_avatar), conversation.getAvatar(), avatarOptions);
        ((TextView) v.findViewById(R.id.contact_user_name)).setText(conversation.getPersonName());
        // Timestamps are in seconds
        ((TextView) v.findViewById(R.id.time)).setText(AppUtils.formatTimeAgo(context, conversation.getTimestamp() * 1000L));
        ((TextView) v.findViewById(R.id.last_message)).setText(conversation.getContent());
        TextView unreadView = (TextView) v.findViewById(R.id.unread_text);
        // The count is shown as text, e.g. 3 shows "3".
        unreadView.setText("" + conversation.getUnreadCount());
        // Set on every call, so a recycled row that had unread messages does not keep its badge
        // when the count is 0.
        unreadView.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.delete_contact).setVisibility(View.GONE);
        return v;
    }
}
