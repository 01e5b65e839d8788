/*
 * Holds the views of one checkable friend row, plus the friend currently bound to it, and is
 * stored as the row's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.entity.WeiboFriend;

public final class CheckableFriendViewHolder {
    public ImageView avatarView;
    public CheckBox checkBox;
    public WeiboFriend friend;
    public TextView nameView;
}
