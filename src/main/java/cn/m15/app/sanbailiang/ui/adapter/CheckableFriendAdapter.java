/*
 * Builds list rows for friends, each showing a screen name, an avatar and a check box that is
 * checked when the friend's screen name is in checkedNames. While setShowLoader(true) is in effect
 * and the list is non-empty, getCount adds one row at the end, and getView fills that row with a
 * loading footer instead of a friend. getView finds the footer from the count cached by the latest
 * getCount call, so the two must agree. Friend rows and footers share recycled views, so each
 * branch checks the recycled view's type before reusing it.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.widget.LoaderMoreView;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashSet;

public final class CheckableFriendAdapter extends BaseAdapter {
    /**
     * Last value returned by getCount; getView reads it to find the footer position.
     */
    private int count;
    private Context context;
    private ArrayList friends;
    /**
     * Screen names whose rows render checked; membership is by name, so two friends with the same
     * screen name share one check state.
     */
    public HashSet checkedNames = new HashSet();
    /**
     * Avatar load options: the default avatar shows while loading and for an empty URI, and images
     * are cached in memory and on disk.
     */
    private DisplayImageOptions avatarOptions;
    private LayoutInflater inflater;
    private boolean showLoader = false;

    public CheckableFriendAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.friends = new ArrayList();
        this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build();
    }

    public final int getCount() {
        // Example: 3 friends with the loader on give 4 rows, positions 0 to 2 for friends and 3
        // for the footer; 0 friends keep the count at 0, so no footer appears.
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
        CheckableFriendViewHolder viewHolder;
        View view;
        CheckableFriendViewHolder viewHolder2;
        View view2;
        // A row is bound as a friend unless the loader is on and the position is the last one of
        // the cached count; with 3 friends and a count of 4, only position 3 takes the footer
        // branch.
        if (!this.showLoader || this.count <= 1 || position != this.count - 1) {
            // A recycled footer carries no friend holder tag, so a fresh item layout is inflated
            // instead of reusing it.
            if (convertView == null || (convertView instanceof LoaderMoreView)) {
                viewHolder2 = new CheckableFriendViewHolder();
                view2 = this.inflater.inflate(R.layout.layout_user_item, null);
                viewHolder2.nameView = (TextView) view2.findViewById(R.id.friend_name);
                viewHolder2.avatarView = (ImageView) view2.findViewById(R.id.friend_avatar);
                viewHolder2.checkBox = (CheckBox) view2.findViewById(R.id.layout_user_item_check_box);
                view2.setTag(viewHolder2);
                viewHolder = viewHolder2;
                view = view2;
            } else {
                viewHolder = (CheckableFriendViewHolder) convertView.getTag();
                view = convertView;
            }
            WeiboFriend weiboFriend = (WeiboFriend) this.friends.get(position);
            viewHolder.friend = weiboFriend;
            // The holder now points at this friend, so the friend shown can be read back from the
            // view's tag.
            view.setTag(viewHolder);
            viewHolder.nameView.setText(weiboFriend.getScreenName());
            // The check state is set both ways on every bind, because a recycled row may still
            // show the previous friend's state.
            if (this.checkedNames.contains(weiboFriend.getScreenName())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // An empty avatar URL starts no image load and leaves the avatar view as it is.
            if (!TextUtils.isEmpty(weiboFriend.getAvatar())) {
                ImageLoaderHelper.displayImage(viewHolder.avatarView, weiboFriend.getAvatar(), this.avatarOptions);
            }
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

    /**
     * Changes the footer flag without notifying the list; the flag takes effect on the next
     * getCount, such as the one after setFriends.
     */
    public final void setShowLoader(boolean showLoader2) {
        this.showLoader = showLoader2;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the list to rebuild its rows.
     */
    public final void setFriends(ArrayList friends2) {
        this.friends = friends2;
        notifyDataSetChanged();
    }
}
