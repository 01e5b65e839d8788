/*
 * Shows a list of PushIcon entries, each with an icon, a title, an optional new badge and an
 * optional price, recycling rows through PushIconViewHolder tags. The adapter owns its list:
 * setItems copies entries into it, while the position-based mutators and getItems act on that same
 * list without redrawing, so their changes appear only after a later redraw.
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
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class PushIconAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	public PushIconAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// Shows a loading drawable while an icon loads or when its URI is empty, and caches icons
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_loading)
				.showImageForEmptyUri(R.drawable.banner_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return this.items == null ? null : (PushIcon) this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PushIconViewHolder holder;
		if (convertView == null) {
			holder = new PushIconViewHolder();
			convertView = inflater.inflate(R.layout.push_icon_list_item, null);
			holder.icon = ((ImageView) convertView.findViewById(R.id.item_icon));
			holder.newBadge = ((ImageView) convertView.findViewById(R.id.item_new_icon));
			holder.title = ((TextView) convertView.findViewById(R.id.item_title));
			holder.price = ((TextView) convertView.findViewById(R.id.item_price));
			convertView.setTag(holder);
		} else {
			holder = (PushIconViewHolder) convertView.getTag();
		}

		PushIcon item = (PushIcon) this.getItem(position);
		holder.title.setText(item.getTitle());
		// With hasNew 0 the badge becomes INVISIBLE and keeps its space, while the price below
		// uses GONE and collapses.
		if (item.getHasNew() == 0) {
			holder.newBadge.setVisibility(View.INVISIBLE);
		} else {
			holder.newBadge.setVisibility(View.VISIBLE);
		}

		String imageUrl = "http://api.shop.example//media/" + item.getUuid();
		ImageLoaderHelper.displayBannerPng(holder.icon, imageUrl, imageOptions);
		// The price shows only for flag 6 with a nonzero mobile price. For example, flag 6 with
		// price 0 hides it.
		if (item.getFlag() == 6 && item.getMobilePrice() != 0) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText("￥" + item.getMobilePrice());
		} else {
			holder.price.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final void setItems(ArrayList items) {
		// Passing the list returned by getItems empties it, since clear runs before the copy.
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	
	public final void increaseSortWeight(int position) {
		PushIcon pushIcon = (PushIcon) this.items.get(position);
		pushIcon.setSortWeight(pushIcon.getSortWeight() + 1);
	}
	
	/**
	 * Clearing hasNew hides the badge on the row's next bind.
	 */
	public final void markAsRead(int position) {
		PushIcon pushIcon = (PushIcon) this.items.get(position);
		pushIcon.setHasNew(0);
	}

	public final ArrayList getItems() {
		return this.items;
	}

}
