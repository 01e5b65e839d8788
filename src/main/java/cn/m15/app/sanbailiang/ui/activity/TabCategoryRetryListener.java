/*
 * Click handler that asks TabCategoryActivity to load its categories again, with no checks or
 * state of its own.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class TabCategoryRetryListener
    implements android.view.View.OnClickListener {

    final TabCategoryActivity activity;

    TabCategoryRetryListener(TabCategoryActivity tabcategoryactivity)
    {
        activity = tabcategoryactivity;
    }

    public final void onClick(View view)
    {
        activity.loadCategories();
    }
}
