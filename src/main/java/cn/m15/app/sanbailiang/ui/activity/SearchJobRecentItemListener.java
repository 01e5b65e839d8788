/*
 * Searches with the tapped grid cell's text after setting cacheFlag to 1, as
 * SearchJobGridItemListener does, but does not save the keyword to any history file.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.ui.widget.MyGridView;
import cn.m15.app.sanbailiang.util.ValueConverter;

/**
 * 搜索关键字列表项点击监听器
 * 
 */
final class SearchJobRecentItemListener implements AdapterView.OnItemClickListener {
	final SearchJobActivity activity;

	SearchJobRecentItemListener(SearchJobActivity searchJobActivity) {
		this.activity = searchJobActivity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View itemView, int position, long id) {
		String keyword = ValueConverter
				.stringOrDefault(((MyGridView) parent)
						.getAdapter().getItem(position), "");
		// The flag is set before search runs, so search sees the new value.
		activity.cacheFlag = 1;
		activity.search(keyword);
	}
}
