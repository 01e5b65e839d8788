/*
 * Caches a category cell's icon and name views, stored as the cell's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {

	ImageView iconView;
	TextView nameView;
	
}
