/*
 * Item click handler for TabCategoryActivity's Tsb category list: it opens TsbSubCategoryActivity
 * for a category that has subcategories and records an analytics event for every click.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TsbCategory;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

final class TsbCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final TabCategoryActivity activity;

    TsbCategoryItemClickListener(TabCategoryActivity tabcategoryactivity)
    {
        activity = tabcategoryactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A category with subcategories passes them, its name and its cid as extras. One without
        // them opens nothing, and shows a toast only when the network is unavailable.
        if(((TsbCategory)activity.categories.get(i)).getTsbSubCategories() != null)
        {
            Intent intent = new Intent(activity.activity, TsbSubCategoryActivity.class);
            intent.putExtra("tsb_sub_category", ((TsbCategory)activity.categories.get(i)).getTsbSubCategories());
            intent.putExtra("tsb_category", ((TsbCategory)activity.categories.get(i)).getName());
            intent.putExtra("pre_category_id", ((TsbCategory)activity.categories.get(i)).getCid());
            activity.startActivity(intent);
        } else
        if(!activity.isNetworkAvailable())
        {
            activity.showToast(activity.getString(R.string.network_unavailable2));
        }
        // Runs on every branch, after any activity start or toast, sending a Categories event with
        // the clicked category's name.
        TsbCategory tsbcategory = (TsbCategory)activity.categories.get(i);
        EventBuilderFactory.createEventBuilder(activity.activity, "Categories").put("LabelName", "ClickSubCategory").put("\u70B9\u51FB\u7684\u5206\u7C7B\u540D\u79F0", tsbcategory.getName()).send();
    }
}
