/*
 * Update button handler that opens the new version either in a market app or as a link, chosen by
 * the app's user agent string.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.app.sanbailiang.TsbApp;

final class UpdateChannelClickListener
    implements android.view.View.OnClickListener
{

    UpdateChannelClickListener(UpdateVersionActivity updateversionactivity, String s)
    {
        super();
        activity = updateversionactivity;
        action = s;
    }

    public final void onClick(View view)
    {
        // Only the exact user agent "1089" uses openMarket; every other value, null included, uses
        // openLink.
        if("1089".equals(TsbApp.getUserAgent()))
        {
            activity.openMarket(action);
            return;
        } else
        {
            activity.openLink(action);
            return;
        }
    }

    final String action;
    final UpdateVersionActivity activity;
}
