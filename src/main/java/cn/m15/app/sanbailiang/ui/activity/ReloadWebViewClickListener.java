/*
 * Dialog button handler that retries the web page: it clears the WebView's current content, then
 * loads the URL held in the activity's pendingUrl field.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class ReloadWebViewClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ReloadWebViewClickListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity)
    {
        super();
        activity = taobaologinwebviewactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.webView.clearView();
        activity.webView.loadUrl(activity.pendingUrl);
    }

    final TaobaoLoginWebviewActivity activity;
}
