/*
 * Background task that passes the activity's current oauthData and its six string arguments, in
 * order, to AccountApi.oauthUpdate. It needs at least six strings and reads oauthData when it
 * runs, not when it is created.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TaobaoLoginTask extends ContextTask {

    final SplashActivity activity;

    private TaobaoLoginTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    TaobaoLoginTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return AccountApi.oauthUpdate(context, activity.oauthData, args[0], args[1], args[2], args[3], args[4], args[5]);
    }
}
