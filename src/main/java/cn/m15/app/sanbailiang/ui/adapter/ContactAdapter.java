/*
 * Renders conversation rows, each with an avatar, the contact name, the time since the last
 * message, the last message text, an unread badge and a delete control. The adapter keeps its own
 * list, which setContacts fills by copying and removeContact shrinks; both send a data-change
 * notice. The delete control removes nothing itself: its listener passes the row position to
 * closeItem on the owning activity.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Contact;
import cn.m15.app.sanbailiang.ui.activity.MessageListActivity;
import cn.m15.app.sanbailiang.ui.widget.LoaderMoreView;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ContactAdapter extends BaseAdapter {
    /**
     * Package-visible so the delete listener can reach closeItem on the owning activity.
     */
    MessageListActivity activity;
    /**
     * No loading placeholder is set here, unlike the checkable friend adapter; only an empty URI
     * falls back to the default avatar.
     */
    private DisplayImageOptions avatarOptions;
    private ArrayList contacts;
    private LayoutInflater inflater;

    public ContactAdapter(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
        this.inflater = LayoutInflater.from(messageListActivity);
        this.contacts = new ArrayList();
        this.avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public final int getCount() {
        return this.contacts.size();
    }

    public final Object getItem(int position) {
        return this.contacts.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final void setContacts(ArrayList contacts2) {
        // Clears and then copies, so later changes to the caller's list do not reach the rows.
        this.contacts.clear();
        this.contacts.addAll(contacts2);
        notifyDataSetChanged();
    }

    public final Contact removeContact(int position) {
        // Returns the removed contact to the caller; a position outside the list makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        Contact contact = (Contact) this.contacts.remove(position);
        notifyDataSetChanged();
        return contact;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ContactViewHolder holder;
        // Only a recycled view that is not a loader footer carries a contact holder, so any other
        // view gets a fresh layout.
        if (convertView == null || (convertView instanceof LoaderMoreView)) {
            ContactViewHolder holder2 = new ContactViewHolder(this);
            holder2.avatarView = (ImageView) (v = this.inflater.inflate(R.layout.layout_conversation_item, null)).findViewById(R.id.friend_avatar);
            holder2.nameView = (TextView) v.findViewById(R.id.contact_user_name);
            holder2.unreadView = (TextView) v.findViewById(R.id.unread_text);
            holder2.timeView = (TextView) v.findViewById(R.id.time);
            holder2.lastMessageView = (TextView) v.findViewById(R.id.last_message);
            holder2.deleteView = (TextView) v.findViewById(R.id.delete_contact);
            v.setTag(holder2);
            holder = holder2;
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            v = convertView;
        }
        Contact contact = (Contact) this.contacts.get(position);
        ImageLoaderHelper.displayImage(holder.avatarView, contact.getContactAvatar(), this.avatarOptions);
        holder.nameView.setText(contact.getContactUserName());
        // Timestamps are in seconds
        holder.timeView.setText(AppUtils.formatTimeAgo(this.activity, contact.getLastTimeStamp() * 1000L));
        holder.lastMessageView.setText(contact.getLastMessageContent());
        // The badge shows the count as text only when it is above zero; a count of zero or less
        // hides the badge with GONE, so it takes no space.
        if (contact.getUnReadCount() > 0) {
            holder.unreadView.setText("" + contact.getUnReadCount());
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // A new listener is bound on every call, so a recycled row's delete control always carries
        // the position it now shows, for example position 4 after the view last showed position 1.
        holder.deleteView.setOnClickListener(new ContactDeleteListener(this, position));
        return v;
    }
}
