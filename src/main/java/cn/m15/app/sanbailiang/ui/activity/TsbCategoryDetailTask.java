/*
 * Second step of TabCategoryActivity's category load, chained by TsbCategoryLoadTask: it shows
 * progress dialog 2, fetches category numbers for the city stored by AppUtils, then hides the
 * dialog and applies the numbers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.AppUtils;

final class TsbCategoryDetailTask extends ContextTask {

    final TabCategoryActivity activity;

    private TsbCategoryDetailTask(TabCategoryActivity tabCategoryActivity)
    {
        super();
        activity = tabCategoryActivity;
    }

    TsbCategoryDetailTask(TabCategoryActivity tabCategoryActivity, byte unused)
    {
        this(tabCategoryActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return CategoryApi.fetchCategoryNums(activity.activity, AppUtils.getCity(activity.activity));
    }

    protected final void onPostExecute(Object result)
    {
        ApiData categoryNums = (ApiData)result;
        super.onPostExecute(categoryNums);
        // The dialog is dismissed before any result check, so it also closes on a null result or
        // an error; a null result ends here with nothing applied.
        activity.dismissProgressDialog(2);
        if(categoryNums != null)
            if(categoryNums.getE() != null)
            {
                activity.handleError(categoryNums.getE());
            } else
            {
                if(categoryNums.getData() != null)
                    activity.categories = CategoryApi.isNetworkAvailable(activity.activity);
                // This runs whenever there is no error, including when getData is null.
                activity.applyCategoryNumbers();
            }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgressDialog(2, activity.getString(R.string.loading_wait));
    }
}
