/*
 * Holds the name and avatar views of one friend row and is kept as the row's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendViewHolder {
    public ImageView avatarView;
    public TextView nameView;
}
