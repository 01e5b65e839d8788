/*
 * Handles a tap in a category list and returns the chosen category to the calling screen. The
 * tapped position picks either the parent category or one of its subcategories. That category's id
 * and name go into the filter_cateId and filter_cateName extras, and the activity finishes with
 * RESULT_OK.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.ui.adapter.TextItemListener;

final class CategorySelectListener implements TextItemListener {
    final FilterCategoryActivity activity;
    final TaobaoCategory category;

    CategorySelectListener(FilterCategoryActivity activity, TaobaoCategory category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent();
        // Position 0 is the parent category itself, the rest are its subcategories
        if (position == 0) {
            intent.putExtra("filter_cateId", category.getId());
            intent.putExtra("filter_cateName", category.getName());
        }else {
            // Position p maps to index p - 1 of getSubCategoryWithCount(), so position 3 picks the
            // third subcategory, at index 2.
            TaobaoCategory cate = (TaobaoCategory) category.getSubCategoryWithCount().get(position - 1);
            intent.putExtra("filter_cateId", cate.getId());
            intent.putExtra("filter_cateName", cate.getName());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
