package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ConfigFetchTask extends ContextTask {

    final SplashActivity activity;

    private ConfigFetchTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    ConfigFetchTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    /**
     * No onPostExecute is defined, so the result is not used here.
     */
    protected final Object doInBackground(Object aobj[])
    {
        return CategoryApi.fetchTsbCategories(context);
    }
}
