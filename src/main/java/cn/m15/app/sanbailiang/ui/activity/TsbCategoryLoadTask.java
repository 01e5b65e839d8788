/*
 * First step of TabCategoryActivity's category load: it shows progress dialog 1, fetches the Tsb
 * category list, and on success stores it on the activity, shows it and starts
 * TsbCategoryDetailTask.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

import java.util.ArrayList;

final class TsbCategoryLoadTask extends ContextTask {

    final TabCategoryActivity activity;

    private TsbCategoryLoadTask(TabCategoryActivity tabCategoryActivity)
    {
        super();
        activity = tabCategoryActivity;
    }

    TsbCategoryLoadTask(TabCategoryActivity tabCategoryActivity, byte unused)
    {
        this(tabCategoryActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return CategoryApi.fetchTsbCategories(activity.activity);
    }

    protected final void onPostExecute(Object result)
    {
        ApiData categoryData = (ApiData)result;
        super.onPostExecute(categoryData);
        // Dialog 1 closes before the checks, so a null result or an error still clears it; an
        // error goes to handleError and nothing further runs.
        activity.dismissProgressDialog(1);
        if(categoryData != null)
            if(categoryData.getE() != null)
            {
                activity.handleError(categoryData.getE());
            } else
            if(categoryData.getData() != null)
            {
                // The list is stored and shown before the detail task starts, so the categories
                // are on screen before that task opens dialog 2; null data starts no detail task.
                activity.categories = (ArrayList)categoryData.getData();
                activity.showCategories();
                (new TsbCategoryDetailTask(activity, (byte)0)).execute(new String[0]);
            }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }
}
