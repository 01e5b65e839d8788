/*
 * Caches the six views of one timeline_item_view row so TimelineAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TimelineViewHolder {
	final TimelineAdapter adapter;

	ImageView avatarView;

	ImageView badgeView;

	TextView nameView;

	TextView titleView;

	ImageView pictureView;

	TextView dateView;
	
	TimelineViewHolder(TimelineAdapter adapter) {
		this.adapter = adapter;
	}

}
