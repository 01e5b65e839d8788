package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.AppUtils;

final class MainLoadTask extends ContextTask {
    final MainActivity activity;

    private MainLoadTask(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    MainLoadTask(MainActivity mainactivity, byte byte0) {
        this(mainactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        // Uses the city that AppUtils.getCity returns for this context.
        return CategoryApi.fetchCategoryNums(context, AppUtils.getCity(context));
    }
}
