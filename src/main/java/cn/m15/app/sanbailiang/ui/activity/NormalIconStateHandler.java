/*
 * When the widget reports its normal state, sets bg_btn_category_down as the only compound
 * drawable of TabOnSaleActivity's hint view, placed at the bottom with left, top and right
 * cleared.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.NormalIconStateListener;

final class NormalIconStateHandler implements
    NormalIconStateListener {

    final TabOnSaleActivity activity;

    NormalIconStateHandler(TabOnSaleActivity tabonsaleactivity)
    {
        activity = tabonsaleactivity;
    }

    public final void onNormal()
    {
        activity.hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_btn_category_down);
    }
}
