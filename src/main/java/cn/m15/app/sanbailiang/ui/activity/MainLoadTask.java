/*
 * Background task that fetches category counts for the city AppUtils reports, using the task's own
 * context; the byte constructor only forwards to the private one.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.AppUtils;

final class MainLoadTask extends ContextTask {
    final MainActivity activity;

    private MainLoadTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    MainLoadTask(MainActivity mainActivity, byte unused) {
        this(mainActivity);
    }

    protected final Object doInBackground(Object params[]) {
        return CategoryApi.fetchCategoryNums(context, AppUtils.getCity(context));
    }
}
