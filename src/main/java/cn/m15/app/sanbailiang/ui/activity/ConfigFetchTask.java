/*
 * Background task for SplashActivity that fetches the Tsb category list through CategoryApi with
 * the task's own context and returns that result, with no result handling of its own.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ConfigFetchTask extends ContextTask {

    final SplashActivity activity;

    private ConfigFetchTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable inside
     * the package.
     */
    ConfigFetchTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return CategoryApi.fetchTsbCategories(context);
    }
}
