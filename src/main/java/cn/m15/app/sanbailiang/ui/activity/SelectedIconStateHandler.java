/*
 * When the widget reports its selected state, sets bg_btn_category_up as the only compound
 * drawable of TabOnSaleActivity's hint view, the counterpart of NormalIconStateHandler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.SelectedIconStateListener;

final class SelectedIconStateHandler implements
    SelectedIconStateListener {

    final TabOnSaleActivity activity;

    SelectedIconStateHandler(TabOnSaleActivity tabonsaleactivity)
    {
        activity = tabonsaleactivity;
    }

    public final void onSelected()
    {
        activity.hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_btn_category_up);
    }
}
