package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.util.AppUtils;

final class TabPushSearchItemClickListener implements AdapterView.OnItemClickListener {
	final TabPushActivity activity;

	TabPushSearchItemClickListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		String s = (String) activity.historyList.get(i);
		// The entry equal to the clear-history string is a command, not a keyword: it empties the
		// saved hint and the list.
		if (s.equals(activity.getString(R.string.search_history_clear))) {
			AppUtils.setSearchHint(activity.activity, "");
			activity.historyList.clear();
			activity.historyAdapter.setItems(activity.historyList);
			activity.historyHint.setVisibility(View.VISIBLE);
		} else {
			activity.saveSearchHistory(s);
			activity.trackKeywordClick(s);
			activity.hideKeyboard();
			Intent intent = new Intent(activity.activity, ItemListContainerActivity.class);
			SearchTreasure searchtreasure = new SearchTreasure();
			// searchType 0 sends action search with model and flag 0; any other value sends
			// get_taobao_items with both set to 1.
			if (activity.searchType == 0) {
				searchtreasure.setAction("search");
				searchtreasure.setDataModel(0);
				searchtreasure.setFlag(0);
			} else {
				searchtreasure.setAction("get_taobao_items");
				searchtreasure.setDataModel(1);
				searchtreasure.setFlag(1);
			}
			searchtreasure.setKeyword(s);
			searchtreasure.setPreId("");
			intent.putExtra("search", searchtreasure);
			activity.startActivity(intent);
		}
	}
}
