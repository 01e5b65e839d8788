package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * Forwards any click on its view to the activity's list view of the search.
 */
final class RefreshClickListener implements View.OnClickListener {
    
    final NearbyItemListActivity activity;

    RefreshClickListener(NearbyItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NearbyItemListActivity.openItemList(activity);
    }
    
}
