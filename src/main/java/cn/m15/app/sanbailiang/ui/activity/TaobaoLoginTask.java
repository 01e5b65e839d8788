package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TaobaoLoginTask extends ContextTask {

    final SplashActivity activity;

    private TaobaoLoginTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    TaobaoLoginTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    /**
     * Needs six string arguments. activity.oauthData is read when the task runs, so it must be set
     * before execute.
     */
    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return AccountApi.oauthUpdate(context, activity.oauthData, as[0], as[1], as[2], as[3], as[4], as[5]);
    }
}
