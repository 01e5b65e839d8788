/*
 * Click handler that toggles TabOnSaleActivity's drawer, doing the same as
 * TabOnSaleRefreshListener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class TabOnSaleRetryClickListener
    implements android.view.View.OnClickListener {

    final TabOnSaleActivity activity;

    TabOnSaleRetryClickListener(TabOnSaleActivity tabonsaleactivity)
    {
        activity = tabonsaleactivity;
    }

    public final void onClick(View view)
    {
        activity.toggleDrawer();
    }
}
