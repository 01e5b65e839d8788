/*
 * Builds friend rows that show a screen name and an avatar. While showLoader is true and the list
 * is non-empty, getCount adds a trailing row and getView fills it with a loading footer, finding
 * that row from the count cached by the last getCount call. Friend rows and footers share recycled
 * views, so each branch checks the recycled view's type first.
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
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.widget.LoaderMoreView;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashSet;

public final class FriendAdapter extends BaseAdapter {
    /**
     * Last value from getCount, read by getView to find the footer position.
     */
    private int count;
    private Context context;
    private ArrayList friends;
    public HashSet checkedNames = new HashSet();
    private LayoutInflater inflater;
    private boolean showLoader = false;

    public FriendAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.friends = new ArrayList();
    }

    public final int getCount() {
        // Example: 5 friends with showLoader true give 6 rows, position 5 being the footer; an
        // empty list stays at 0 rows.
        this.count = this.friends.size();
        // One extra row for the load-more footer
        if (this.showLoader && this.count > 0) {
            this.count++;
        }
        return this.count;
    }

    public final Object getItem(int position) {
        return this.friends.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        LoaderMoreView loaderMoreView;
        FriendViewHolder viewHolder;
        View view;
        FriendViewHolder viewHolder2;
        View view2;
        // Only the last position of the cached count, and only while the loader is on, takes the
        // footer branch; every other position is bound as a friend.
        if (!this.showLoader || this.count <= 1 || position != this.count - 1) {
            // A recycled footer is not a friend layout, so it is replaced with a freshly inflated
            // item.
            if (convertView == null || (convertView instanceof LoaderMoreView)) {
                viewHolder2 = new FriendViewHolder();
                view2 = this.inflater.inflate(R.layout.layout_friend_item, null);
                viewHolder2.nameView = (TextView) view2.findViewById(R.id.friend_name);
                viewHolder2.avatarView = (ImageView) view2.findViewById(R.id.friend_avatar);
                view2.setTag(viewHolder2);
                viewHolder = viewHolder2;
                view = view2;
            } else {
                viewHolder = (FriendViewHolder) convertView.getTag();
                view = convertView;
            }
            WeiboFriend weiboFriend = (WeiboFriend) this.friends.get(position);
            viewHolder.nameView.setText(weiboFriend.getScreenName());
            // No display options are passed here, unlike the checkable adapter's avatar options,
            // and the URL is passed even when it is empty.
            ImageLoaderHelper.displayImage(viewHolder.avatarView, weiboFriend.getAvatar(), (DisplayImageOptions) null);
            return view;
        } else if (convertView == null || !(convertView instanceof LoaderMoreView)) {
            loaderMoreView = (LoaderMoreView) this.inflater.inflate(R.layout.item_loader, null);
            loaderMoreView.showLoading();
            return loaderMoreView;
        } else {
            loaderMoreView = (LoaderMoreView) convertView;
            loaderMoreView.showLoading();
            return loaderMoreView;
        }
    }

    public final void setFriends(ArrayList friends2) {
        // Keeps the caller's list rather than copying it, then rebinds the rows.
        this.friends = friends2;
        notifyDataSetChanged();
    }
}
