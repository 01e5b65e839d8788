/*
 * Item click handler for TabOnSaleActivity's category list that toggles the drawer, then opens
 * ItemListContainerActivity with a category search.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TabOnSaleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final TabOnSaleActivity activity;

    TabOnSaleItemClickListener(TabOnSaleActivity tabonsaleactivity)
    {
        activity = tabonsaleactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.toggleDrawer();
        Intent intent = new Intent(activity, ItemListContainerActivity.class);
        // The id passed with the name is empty for row 0 and otherwise the row index as text, so
        // row 3 gives categoryNames[3] with "3".
        intent.putExtra("search", TabOnSaleActivity.createCategorySearch(activity.categoryNames[i], i == 0 ? "" : (new StringBuilder()).append(i).toString()));
        activity.startActivity(intent);
    }
}
