/*
 * Caches the views of one conversation row, so getView can refill a recycled row without searching
 * its layout again.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    final ContactAdapter adapter;
    ImageView avatarView;
    TextView deleteView;
    TextView lastMessageView;
    TextView nameView;
    TextView timeView;
    TextView unreadView;

    ContactViewHolder(ContactAdapter contactAdapter) {
        this.adapter = contactAdapter;
    }
}
