/*
 * Handles taps on the filter screen's option rows. Row 0 opens the category picker with request
 * code 1, and row 1 opens the area picker with request code 2. The request codes let
 * FilterActivity tell the two results apart; AreaSelectItemClickListener returns its choice under
 * "publish_select_area".
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.ui.adapter.TextItemListener;

/**
 * 过滤检索事件
 * 
 */
final class FilterMenuItemListener implements TextItemListener {
    final FilterActivity activity;

    FilterMenuItemListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    @Override
    public void onItemClick(int position) {
        switch(position) {
            // Category is skipped when the current selection has no sub categories; otherwise the
            // current cid is passed so the picker starts from it.
            case 0:
                // 检索选项：选择分类

                // 此处if语句是用于判断所选分类是否有下级分类，没有则不跳转
                if(activity.hasNoSubCategories()) {
                    break;
                }
                // 跳转到分类选择列表
                Intent cateIntent = new Intent(activity.activity, FilterCategoryActivity.class);

                // 注入所选的分类
                cateIntent.putExtra("filter_cateId",
                        activity.searchCondition.getCid());
                activity.startActivityForResult(cateIntent, 1);
                break;
            // Area needs a city: with an empty or null city nothing opens. The city and the
            // current area both go to AreaSelectActivity.
            case 1:
                // 检索选项：选择地区
                if(TextUtils.isEmpty(activity.searchCondition.getCity())) {
                    // if语句用于判断所选城市是否为空，为空则不跳转
                    break;
                }

                Intent areaIntent = new Intent(activity.activity, AreaSelectActivity.class);

                // 注入所选的地区城市和地区，并传向下一个Activity
                areaIntent.putExtra("city",
                        activity.searchCondition.getCity());
                areaIntent.putExtra("filter_area",
                        activity.searchCondition.getArea());
                activity.startActivityForResult(areaIntent, 2);
                // Positions other than 0 and 1 do nothing.
                break;
        }
    }
}
