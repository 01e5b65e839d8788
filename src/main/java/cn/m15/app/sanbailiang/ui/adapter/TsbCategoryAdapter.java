/*
 * Supplies cells for top-level categories, each showing a name and an icon loaded from the media
 * URL prefix plus its path. Recycled cells keep their views in a CategoryViewHolder tag.
 * setCategories keeps the caller's list by reference, and a null list reads as empty in getCount
 * and getItem.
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
import cn.m15.app.sanbailiang.entity.TsbCategory;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TsbCategoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList categories;
	/**
	 * Caches icons in memory and on disk and honours EXIF orientation; no placeholder or
	 * downsampling is set.
	 */
	private DisplayImageOptions imageOptions;

	public TsbCategoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.categories = new ArrayList();
		
		this.imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.considerExifParams(true)
			.cacheOnDisk(true)
			.build();
	}
	
	@Override
	public final int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return categories == null ? null : (TsbCategory) categories.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		
		if (convertView == null) {
			holder = new CategoryViewHolder();
			
			convertView = inflater.inflate(R.layout.item_home_category, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		TsbCategory category = (TsbCategory) categories.get(position);
		holder.nameView.setText(category.getName());
		
		holder.iconView.setVisibility(View.VISIBLE);
		// The icon path is appended to the prefix without a check, so an empty path still requests
		// the bare prefix.
		ImageLoaderHelper.displayIcon(holder.iconView, "http://api.media-server.example//media/" + category.getIcon(), imageOptions);
		
		return convertView;
	}

	public void setCategories(ArrayList data) {
		// Stored without copying, so later edits to data show after the next refresh; null makes
		// getCount return 0.
		this.categories = data;
		notifyDataSetChanged();
	}

}
