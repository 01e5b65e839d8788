/*
 * Binds house listings to rows showing the title, location, distance from the user, agency, room
 * count, monthly price and a thumbnail. Houses accumulate through addHouses and are dropped by
 * clearHouses, and both notify the list. Thumbnails load through the Universal Image Loader
 * singleton, with options that show a default house picture while loading and for empty URIs.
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
import cn.m15.app.sanbailiang.entity.House;
import cn.m15.app.sanbailiang.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class HouseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList houses;
    private LayoutInflater inflater;
    /**
     * Downsamples by powers of two and caches in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    public HouseAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.houses = new ArrayList();
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_house).showImageForEmptyUri(R.drawable.default_house).cacheInMemory(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(true).considerExifParams(true).build();
    }

    public final int getCount() {
        // Returns 0 rather than throwing when the list is null.
        return this.houses == null ? 0 : this.houses.size();
    }

    public final Object getItem(int position) {
        return this.houses == null ? null : this.houses.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder;
        // Only a null convertView is inflated; any reused view is expected to hold a
        // HouseViewHolder tag.
        if (convertView == null) {
            holder = new HouseViewHolder(this);
            convertView = this.inflater.inflate(R.layout.layout_house_item, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.house_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.house_title);
            holder.locationView = (TextView) convertView.findViewById(R.id.house_location);
            holder.distanceView = (TextView) convertView.findViewById(R.id.house_distance);
            holder.agencyView = (TextView) convertView.findViewById(R.id.house_agency);
            holder.roomsView = (TextView) convertView.findViewById(R.id.house_rooms);
            holder.priceView = (TextView) convertView.findViewById(R.id.house_price);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }
        House house = (House) this.houses.get(position);
        holder.titleView.setText(house.getTitle());
        holder.locationView.setText(house.getLocation());
        // The distance is shown only when both coordinates are present; otherwise the view is
        // hidden with GONE.
        if (TextUtils.isEmpty(house.getLat()) || TextUtils.isEmpty(house.getLng())) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            // The coordinates are joined as "lat,lng", for example "31.2,121.5", for AppUtils to
            // measure against the user's location.
            double distance = AppUtils.distanceToUserLocation(this.context, house.getLat() + "," + house.getLng());
            holder.distanceView.setText(AppUtils.formatDistance(this.context, distance));
            holder.distanceView.setVisibility(View.VISIBLE);
        }
        holder.agencyView.setText(house.getAgency());
        // Room counts 1 to 3 pick their own strings; every other value, including 0 and counts
        // above 3, gets all_room_title_4.
        String rooms = house.getRooms() == 1 ? this.context.getString(R.string.all_room_title_1) : house.getRooms() == 2 ? this.context.getString(R.string.all_room_title_2) : house.getRooms() == 3 ? this.context.getString(R.string.all_room_title_3) : this.context.getString(R.string.all_room_title_4);
        holder.roomsView.setText(rooms);
        // The price is followed by a per-month suffix string, for example 1500 followed by that
        // suffix.
        holder.priceView.setText(house.getPrice() + this.context.getString(R.string.all_price_month_title));
        // A non-empty thumbnail URL is loaded asynchronously into the view.
        if (!TextUtils.isEmpty(house.getThumbnails())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(house.getThumbnails(), holder.thumbnailView, this.imageOptions);
        } else {
            // Cancelling first stops a load started for this recycled view's previous house from
            // landing after the placeholder is set.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.thumbnailView);
            holder.thumbnailView.setImageDrawable(null);
            // The foreground drawable is cleared so the placeholder set as the background shows
            // through.
            holder.thumbnailView.setBackgroundResource(R.drawable.default_house);
        }
        return convertView;
    }

    public final void addHouses(ArrayList houses2) {
        // Appends rather than replaces, so earlier houses stay; a null argument makes addAll throw
        // NullPointerException.
        this.houses.addAll(houses2);
        notifyDataSetChanged();
    }

    public final void clearHouses() {
        // Empties the list and rebinds, leaving zero rows.
        this.houses.clear();
        notifyDataSetChanged();
    }
}
