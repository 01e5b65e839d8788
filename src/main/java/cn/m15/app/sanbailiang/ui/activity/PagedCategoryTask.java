package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class PagedCategoryTask extends ContextTask {

    final SplashActivity activity;

    private PagedCategoryTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    PagedCategoryTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    /**
     * Expects at least two string arguments; args[0] and args[1] go to the fetch in that order.
     */
    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return CategoryApi.fetchTaobaoCategories(context, args[0], args[1]);
    }
}
