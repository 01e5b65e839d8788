package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class PagedCategoryTask extends ContextTask {

    final SplashActivity activity;

    private PagedCategoryTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    PagedCategoryTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    /**
     * Expects at least two string arguments; as[0] and as[1] go to the fetch in that order.
     */
    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return CategoryApi.fetchTaobaoCategories(context, as[0], as[1]);
    }
}
