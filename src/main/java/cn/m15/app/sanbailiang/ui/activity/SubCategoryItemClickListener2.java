/*
 * Item click handler for the subcategory list. It logs an analytics event naming the tapped
 * subcategory, and first shows a warning when the network is down.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TsbSubCategory;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

final class SubCategoryItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{

    SubCategoryItemClickListener2(TsbSubCategoryActivity tsbsubcategoryactivity)
    {
        super();
        activity = tsbsubcategoryactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The network check only shows a toast and does not return, so the event below is still
        // sent while offline.
        if(!activity.isNetworkAvailable())
            activity.showToast(activity.getString(R.string.network_unavailable2));
        // Position i indexes subCategories directly, with no header offset.
        EventBuilderFactory.createEventBuilder(activity.activity, "ItemSubCategory").put("LabelName", "EnterList").put("\u70b9\u51fb\u7684\u4e8c\u7ea7\u5206\u7c7b\u540d\u79f0", ((TsbSubCategory)activity.subCategories.get(i)).getName()).send();
    }

    final TsbSubCategoryActivity activity;
}
