/*
 * Handler bound to a TabCategoryActivity whose handleMessage only delegates to the base Handler,
 * adding no message handling of its own.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

final class TabCategoryHandler extends Handler {

    final TabCategoryActivity activity;

    TabCategoryHandler(TabCategoryActivity tabcategoryactivity)
    {
        super();
        activity = tabcategoryactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
