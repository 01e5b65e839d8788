package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

/**
 * Forwards any click on its view to the activity's category list.
 */
final class LoadMoreClickListener implements View.OnClickListener {
    
    final NearbyItemListActivity activity;
    
    LoadMoreClickListener(NearbyItemListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        NearbyItemListActivity.openCategoryList(activity);
    }
}
