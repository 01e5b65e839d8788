/*
 * Click handler for TabCategoryActivity's history list that reads the tapped entry from the shared
 * history list, the same list SearchResultCallback replaces.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.AppUtils;

final class TabCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final TabCategoryActivity activity;

    TabCategoryItemClickListener(TabCategoryActivity categoryActivity)
    {
        activity = categoryActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String keyword = (String)activity.history.get(position);
        // An entry equal to the clear-history command string acts as a button: it empties the
        // saved search hint and the list and shows the label again. Any other entry is tracked and
        // saved as a keyword.
        if(keyword.equals(activity.getString(R.string.clear_history_cmd)))
        {
            AppUtils.setSearchHint(activity.activity, "");
            activity.history.clear();
            activity.historyAdapter.setItems(activity.history);
            activity.historyLabel.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.trackSearchKeyword(keyword);
            activity.saveSearchKeyword(keyword);
            return;
        }
    }
}
