/*
 * Lists Timeline entries, each row showing an avatar, a badge and a name, a title, a thumbnail and
 * a relative date. When a UserInfo has been set, every row shows that user instead of the entry's
 * author and no avatar listener is attached. Otherwise each entry's own author is shown, and a tap
 * on the avatar opens that author through TimelineClickListener. items starts empty and is
 * replaced wholesale by setItems.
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
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TimelineAdapter extends BaseAdapter {
    private ArrayList items;

    private DisplayImageOptions imageOptions;

    private LayoutInflater inflater;

    private UserInfo userInfo;

    /**
     * Package-private so TimelineClickListener can start an activity from it.
     */
    Context context;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TimelineViewHolder holder;
        if (convertView == null) {
            holder = new TimelineViewHolder(this);
            convertView = inflater.inflate(R.layout.timeline_item_view, null);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.common_avatar);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.common_badge);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.common_name);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.common_text);
            holder.pictureView = (ImageView) convertView
                    .findViewById(R.id.common_picture);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.common_date);
            convertView.setTag(holder);
        } else {
            holder = (TimelineViewHolder) convertView.getTag();
        }

        final Timeline timeline = (Timeline) items.get(position);
        // The name, avatar and badge come from the set UserInfo when there is one, otherwise from
        // the entry itself.
        if (userInfo != null) {
            ImageLoaderHelper.displayImage(holder.avatarView, userInfo.getAvatar(), imageOptions);
            holder.nameView.setText(userInfo.getUsername());
            // The three badge values are turned into strings by concatenating them with "" before
            // they are passed to setUserBadge.
            AccountApi.setUserBadge(holder.badgeView, userInfo.getSellerType() + "", userInfo.getVerified() + "", userInfo.getVerifyType() + "");
        } else {
            ImageLoaderHelper.displayImage(holder.avatarView,
                    timeline.getAvatar(), imageOptions);
            holder.nameView.setText(timeline.getUsername());
            AccountApi.setUserBadge(holder.badgeView, timeline.getSeller_type() + "", timeline.getVerified() + "", timeline.getVerify_type() + "");
        }

        holder.titleView.setText(timeline.getTitle());
        ImageLoaderHelper.displayThumbnail(holder.pictureView,
                timeline.getPic_url(), imageOptions, null);
        // getDate must hold a whole number of seconds; it is multiplied by 1000 to get
        // milliseconds, so "120" becomes 120000. A null or non-numeric value makes parseLong throw
        // NumberFormatException.
        holder.dateView.setText(AppUtils.formatTimeAgo(context,
                Long.parseLong(timeline.getDate()) * 1000));

        if (userInfo == null) {
            holder.avatarView.setOnClickListener(new TimelineClickListener(this, timeline));
        }
        return convertView;
    }

    /**
     * The list must be non-null, because getCount and getView use it with no check.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TimelineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList();
        // Caches in memory and on disk and honours EXIF orientation; no placeholder images are
        // set.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .cacheOnDisk(true).build();
    }

    /**
     * Does not call notifyDataSetChanged, so the change appears only when rows are next bound.
     */
    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
