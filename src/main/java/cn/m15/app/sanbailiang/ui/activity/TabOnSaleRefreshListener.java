/*
 * Click handler that only toggles TabOnSaleActivity's drawer and loads nothing itself.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class TabOnSaleRefreshListener
    implements android.view.View.OnClickListener {

    final TabOnSaleActivity activity;

    TabOnSaleRefreshListener(TabOnSaleActivity tabonsaleactivity)
    {
        activity = tabonsaleactivity;
    }

    public final void onClick(View view)
    {
        activity.toggleDrawer();
    }
}
