/*
 * Caches one push icon row's views for reuse by PushIconAdapter.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PushIconViewHolder {
	ImageView icon;
	ImageView newBadge;
	TextView title;
	TextView price;
}
