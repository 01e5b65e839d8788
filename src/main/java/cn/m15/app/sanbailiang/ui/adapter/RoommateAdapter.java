/*
 * Shows roommate entries in a list that grows through addRoommates and is emptied through clear,
 * each call refreshing the list. getView binds a Roommate's nickname, location, price with a
 * currency suffix and distance. It picks gender and rent-type icons from numeric codes and loads
 * the avatar URL through Universal Image Loader with options built once in the constructor. Row
 * views are recycled, with a RoommateViewHolder kept as each view's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Roommate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class RoommateAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * A raw list whose entries must be Roommate objects, since getItem and getView cast them.
     */
    private ArrayList roommates;
    private DisplayImageOptions displayOptions;

    public RoommateAdapter (Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        roommates = new ArrayList();
        // The placeholder avatar shows while loading and for an empty URI. Images are cached in
        // memory and on disk, downsampled by powers of two, and rotated per their EXIF data.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar)
                .showImageForEmptyUri(R.drawable.avatar)
                .cacheInMemory(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public final int getCount() {
        // A null list is reported as zero rows rather than throwing.
        return roommates == null ? 0 : roommates.size();
    }

    @Override
    public final Object getItem(int position) {
        return roommates == null ? null : (Roommate) roommates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RoommateViewHolder holder;
        if (convertView == null) {
            holder = new RoommateViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_roommate, null);
            holder.nickNameView = (TextView) convertView
                    .findViewById(R.id.roommate_nickname);
            holder.locationView = (TextView) convertView
                    .findViewById(R.id.roommate_location);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.roommate_price);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.roommate_distance);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.roommate_avatar);
            holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.roommate_gender);
            holder.rentTypeIcon = (ImageView) convertView
                    .findViewById(R.id.roommate_rent_type);
			convertView.setTag(holder);
        } else {
            view = convertView;
            holder = (RoommateViewHolder) view.getTag();
        }
        final Roommate roommate = (Roommate) roommates.get(position);
        holder.nickNameView.setText(roommate.getNickName());
        holder.locationView.setText(roommate.getLocation());
        // The price is concatenated as text, so a price of 1500 shows as 1500 followed by the
        // R.string.yuan text.
        holder.priceView.setText(roommate.getPrice() + context.getString(R.string.yuan));
        holder.distanceView.setText(roommate.getDistance());
        // The icon is made visible first because a recycled row may have had it hidden by a
        // previous roommate with an unknown gender.
        holder.genderIcon.setVisibility(View.VISIBLE);
        // Code 1 shows the male icon, code 2 the female icon, and any other value hides the icon.
        if (roommate.getGender() == 1) {
            holder.genderIcon.setBackgroundResource(R.drawable.male_s);
        } else if (roommate.getGender() == 2) {
            holder.genderIcon.setBackgroundResource(R.drawable.female_s);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        // Rent type 6 shows the nest icon and types 4 and 5 the home icon. Any other type clears
        // the background so a recycled row does not keep a stale icon.
        if (roommate.getRentType() == 6) {
            holder.rentTypeIcon.setBackgroundResource(R.drawable.nest);
        } else if (roommate.getRentType() == 5 || roommate.getRentType() == 4) {
            holder.rentTypeIcon.setBackgroundResource(R.drawable.home);
        } else {
            holder.rentTypeIcon.setBackgroundDrawable(null);
        }
        // When there is no URL, any pending load for this view is cancelled so an earlier row's
        // image cannot arrive later and overwrite the placeholder.
        if (!TextUtils.isEmpty(roommate.getAvatar())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(roommate.getAvatar(), holder.avatarView, displayOptions);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
            // The image drawable is cleared so a previously loaded bitmap does not cover the
            // placeholder background.
            holder.avatarView.setImageDrawable(null);
            holder.avatarView.setBackgroundResource(R.drawable.avatar);
        }

        return convertView;
    }

    public final void addRoommates(ArrayList rs_roommates) {
        // New entries are appended after existing ones; only clear removes them.
        roommates.addAll(rs_roommates);
        notifyDataSetChanged();
    }

    public final void clear() {
        roommates.clear();
        notifyDataSetChanged();
    }
}
