/*
 * Shows a search history list, supplied by the caller, as rows inflated from item_search_history,
 * one string per row. Every row after the first gets a divider drawable on its left, so dividers
 * appear only between entries. The list is held by reference rather than copied, so later changes
 * to it appear after notifyDataSetChanged. Each call inflates a fresh row without reusing
 * convertView.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.m15.app.sanbailiang.R;

/**
 * 历史Grid视图数据源适配器
 * 
 */
final class HistoryGridAdapter extends BaseAdapter {
	final SearchJobActivity activity;

	public HistoryGridAdapter(SearchJobActivity searchJobActivity,
			Context context, List historyList) {
		this.activity = searchJobActivity;
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.items = historyList;
	}

	private LayoutInflater inflater;
	private List items;

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		LinearLayout rowLayout = (LinearLayout) inflater.inflate(
				R.layout.item_search_history, null);
		TextView itemText = (TextView) rowLayout
				.findViewById(R.id.search_box_item_text);
		// Position 0 gets no drawable; with three entries, only rows 1 and 2 start with the
		// divider.
		if (position > 0)
			itemText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_search_job_history_divider, 0, 0, 0);
		itemText.setText((CharSequence) items.get(position));
		return rowLayout;
	}
}
