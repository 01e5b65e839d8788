/*
 * Item click handler for SubCategoryListActivity that returns the chosen category under
 * "category_id" in a result intent, sets RESULT_OK and finishes the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class SubCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final SubCategoryListActivity activity;

    SubCategoryItemClickListener(SubCategoryListActivity subcategorylistactivity)
    {
        activity = subcategorylistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        // Positions follow SubCategoryAdapter: in search mode row 0 returns the parent category
        // with condition set to true, row 1 returns the parent alone, and row i returns the item
        // at i - 2.
        if(i == 0 && activity.searchMode)
        {
            intent.putExtra("category_id", activity.category);
            intent.putExtra("condition", true);
        } else
        if(i == 1 && activity.searchMode)
            intent.putExtra("category_id", activity.category);
        else
            intent.putExtra("category_id", (Serializable)activity.items.get(activity.searchMode ? i - 2 : i));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
