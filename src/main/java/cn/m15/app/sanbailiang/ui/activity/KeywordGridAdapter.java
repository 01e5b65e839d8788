/*
 * Shows a fixed keyword array as grid cells, building each cell as a TextView in code instead of
 * inflating a layout; getItem and getItemId both go by position.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import cn.m15.app.sanbailiang.R;

/**
 * 关键字Grid视图数据源适配器
 * 
 */
final class KeywordGridAdapter extends BaseAdapter {
	final SearchJobActivity activity;

	public KeywordGridAdapter(SearchJobActivity searchJobActivity,
			String[] keywords) {
		this.activity = searchJobActivity;
		this.items = keywords;
	}

	String[] items;

	@Override
	public final int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View itemView;
		// A recycled view is restyled in full below, so it looks the same as a new one.
		if (convertView == null)
			itemView = new TextView(activity);
		else
			itemView = convertView;
		TextView v = (TextView) itemView;
		// 17 is Gravity.CENTER, which centers the text both horizontally and vertically.
		v.setGravity(17);
		v.setBackgroundResource(R.drawable.bg_job_selector);
		// Padding is in pixels, while setTextSize(float) uses scaled pixels.
		v.setPadding(0, 5, 0, 5);
		v.setTextSize(14.0F);
		v.setTextColor(Color.parseColor("#646464"));
		v.setText(items[position]);
		return itemView;
	}
}
