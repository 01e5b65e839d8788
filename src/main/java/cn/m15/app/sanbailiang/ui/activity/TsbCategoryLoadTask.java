package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

import java.util.ArrayList;

final class TsbCategoryLoadTask extends ContextTask {

    final TabCategoryActivity activity;

    private TsbCategoryLoadTask(TabCategoryActivity tabcategoryactivity)
    {
        super();
        activity = tabcategoryactivity;
    }

    TsbCategoryLoadTask(TabCategoryActivity tabcategoryactivity, byte byte0)
    {
        this(tabcategoryactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        return CategoryApi.fetchTsbCategories(activity.activity);
    }

    /**
     * Dialog 1 closes in every case. The detail task starts only after categories are set and
     * shown; null data or an error starts nothing.
     */
    protected final void onPostExecute(Object obj)
    {
        ApiData apidata = (ApiData)obj;
        super.onPostExecute(apidata);
        activity.dismissProgressDialog(1);
        if(apidata != null)
            if(apidata.getE() != null)
            {
                activity.handleError(apidata.getE());
            } else
            if(apidata.getData() != null)
            {
                activity.categories = (ArrayList)apidata.getData();
                activity.showCategories();
                (new TsbCategoryDetailTask(activity, (byte)0)).execute(new String[0]);
            }
    }

    /**
     * Uses dialog 1, separate from the detail task's dialog 2, so each close matches its own open.
     */
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }
}
