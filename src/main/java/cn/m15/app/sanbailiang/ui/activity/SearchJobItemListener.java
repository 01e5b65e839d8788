/*
 * Runs a search for the tapped history keyword, read from the list's own adapter. Unlike the grid
 * listeners, it does not set cacheFlag and does not save the keyword to history again.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.util.ValueConverter;

/**
 * 历史搜索关键字列表项点击监听器
 * 
 */
final class SearchJobItemListener implements AdapterView.OnItemClickListener {
	final SearchJobActivity activity;

	SearchJobItemListener(SearchJobActivity searchJobActivity) {
		this.activity = searchJobActivity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		String keyword = ValueConverter.stringOrDefault(parent
				.getAdapter().getItem(position), "");
		activity.search(keyword);
	}
}
