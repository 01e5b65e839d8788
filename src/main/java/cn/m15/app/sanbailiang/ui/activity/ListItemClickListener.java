/*
 * Handles taps in the suggestion list. When the adapter's footer is on, the last row sets an empty
 * search hint and shows the suggestions again. Any other row becomes the search keyword, is saved
 * to history and runs a search.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.ui.adapter.FooterTextAdapter;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ValueConverter;

import com.baidu.mapapi.GeoPoint;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    
    final NearbyItemListActivity activity;
    
    ListItemClickListener(NearbyItemListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View viewIgnored, int position, long id) {
        ListView listView = (ListView) parent;
        FooterTextAdapter adapter = (FooterTextAdapter) listView.getAdapter();
        // With the footer off, the last position is handled like any other keyword row.
        if (position == adapter.getCount() - 1 && adapter.isFooterEnabled()) {
            AppUtils.setSearchHint(activity, "");
            activity.showSuggestions();
        } else {
            String keyword = ValueConverter.stringOrDefault(adapter.getItem(position), "");
            NearbyItemListActivity.saveSearchHistory(activity, keyword);
            
            // The search criteria are built from the current location on the first keyword search
            // only; later taps keep those criteria and change just the keyword.
            if (activity.searchTreasure == null) {
                GeoPoint center = activity.myLocationOverlay.getMyLocation();
                activity.searchTreasure = NearbyItemListActivity.createSearchTreasure(center);
            }
            
            activity.searchTreasure.setKeyword(keyword);
            activity.applySearch();
        }
    }

}
