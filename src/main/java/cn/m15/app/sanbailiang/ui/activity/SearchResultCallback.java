/*
 * Receives search results for TabCategoryActivity and replaces its shared history list with the
 * returned "result" list, moving the screen out of history mode.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.ui.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchResultCallback implements ResultCallback {

    final TabCategoryActivity activity;

    SearchResultCallback(TabCategoryActivity tabcategoryactivity)
    {
        activity = tabcategoryactivity;
    }

    public final void onResult(boolean flag, HashMap hashmap)
    {
        // Results apply only on success and while the search box still holds non-blank text, so a
        // reply arriving after the user cleared the box leaves the history view alone.
        if(flag && !TextUtils.isEmpty(activity.searchInput.getText().toString().trim()))
        {
            activity.history = (ArrayList)hashmap.get("result");
            activity.historyAdapter.setItems(activity.history);
            activity.historyAdapter.setFooterEnabled(false);
            activity.historyLabel.setVisibility(View.GONE);
            activity.showingHistory = false;
        }
    }
}
