/*
 * Background task that sends a notification setting through AppApi.uploadApns. params[0] is passed
 * as it is, and params[1] is turned into an int by ValueConverter.parseInt called with 1 as its
 * second argument. The task defines no onPostExecute, so nothing on the UI thread reacts to the
 * reply.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class TaobaoNotificationSettingTask extends AsyncTask
{

    TaobaoNotificationSettingTask(TaobaoLoginWebviewActivity taobaoLoginWebviewActivity)
    {
        super();
        activity = taobaoLoginWebviewActivity;
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return AppApi.uploadApns(activity.getApplicationContext(), args[0], ValueConverter.parseInt(args[1], 1));
    }

    final TaobaoLoginWebviewActivity activity;
}
