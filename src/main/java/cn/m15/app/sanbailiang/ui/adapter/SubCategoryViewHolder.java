package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one sub-category cell, kept as the cell's tag under R.id.name.
 */
final class SubCategoryViewHolder {

	ImageView iconView;
	TextView nameView;
	TextView numberView;
	
}
