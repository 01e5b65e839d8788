/*
 * Handles a tap on a keyword grid cell: the cell text is saved to a history file chosen by the
 * activity's dataModel, the history view is refreshed, and a search runs for that text with
 * cacheFlag set to 1.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.ui.widget.MyGridView;
import cn.m15.app.sanbailiang.util.ValueConverter;

/**
 * 搜索框列表项监听器
 * 
 *
 */
final class SearchJobGridItemListener implements AdapterView.OnItemClickListener {
	final SearchJobActivity activity;

	SearchJobGridItemListener(SearchJobActivity searchJobActivity) {
		this.activity = searchJobActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View itemView, int position, long id) {
		String tappedKeyword = ValueConverter
				.stringOrDefault(((MyGridView) parent)
						.getAdapter().getItem(position), "");
		activity.cacheFlag = 1;
		// A dataModel of 2 selects the intern file and 1 the part-time file; any other value,
		// including 0, selects the full-time file.
		if (activity.dataModel == 2) {
			activity.saveHistory(tappedKeyword, "record_intern_history.bin");
		} else if (activity.dataModel == 1) {
			activity.saveHistory(tappedKeyword, "record_parttime_history.bin");
		} else {
			activity.saveHistory(tappedKeyword, "record_fulltime_history.bin");
		}
		// History is saved and shown before the search starts, so the tapped keyword is already
		// listed.
		activity.showHistory();
		activity.search(tappedKeyword);
	}
}
