/*
 * Handles a tap on a search-history row. The clear row wipes the stored hint and the list; any
 * other row is saved, tracked and run as a search in ItemListContainerActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.util.AppUtils;

final class TabPushSearchItemClickListener implements AdapterView.OnItemClickListener {
	final TabPushActivity activity;

	TabPushSearchItemClickListener(TabPushActivity tabPushActivity) {
		super();
		activity = tabPushActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String historyItem = (String) activity.historyList.get(position);
		// The clear row is found by its text matching R.string.search_history_clear, so it sits in
		// historyList like an ordinary keyword.
		if (historyItem.equals(activity.getString(R.string.search_history_clear))) {
			AppUtils.setSearchHint(activity.activity, "");
			activity.historyList.clear();
			activity.historyAdapter.setItems(activity.historyList);
			activity.historyHint.setVisibility(View.VISIBLE);
		} else {
			activity.saveSearchHistory(historyItem);
			activity.trackKeywordClick(historyItem);
			activity.hideKeyboard();
			Intent intent = new Intent(activity.activity, ItemListContainerActivity.class);
			SearchTreasure searchRequest = new SearchTreasure();
			// searchType 0, set for rb_search_flea, builds a "search" request with data model and
			// flag 0; any other value uses get_taobao_items with data model and flag 1.
			if (activity.searchType == 0) {
				searchRequest.setAction("search");
				searchRequest.setDataModel(0);
				searchRequest.setFlag(0);
			} else {
				searchRequest.setAction("get_taobao_items");
				searchRequest.setDataModel(1);
				searchRequest.setFlag(1);
			}
			searchRequest.setKeyword(historyItem);
			searchRequest.setPreId("");
			intent.putExtra("search", searchRequest);
			activity.startActivity(intent);
		}
	}
}
