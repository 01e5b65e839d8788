package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Loads a user's items through TreasureApi2.getUserItems, passing the four strings in order.
 */
final class TsbUserTreasureLoadTask extends ContextTask
{

    private TsbUserTreasureLoadTask(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    TsbUserTreasureLoadTask(TsbUserActivity tsbuseractivity, byte byte0)
    {
        this(tsbuseractivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return TreasureApi2.getUserItems(context, as[0], as[1], as[2], as[3]);
    }

    /**
     * Cleanup runs before the result check. The whole ApiData, not only its payload, is passed to
     * showTreasures.
     */
    protected final void onPostExecute(Object obj)
    {
        obj = (ApiData)obj;
        super.onPostExecute(obj);
        activity.dismissProgressDialog(1);
        activity.refreshList.onRefreshComplete();
        activity.loading = false;
        if(obj != null)
            if(((ApiData) (obj)).getE() != null)
                activity.handleError(((ApiData) (obj)).getE());
            else
                activity.showTreasures(((ApiData) (obj)));
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Dialog id 1 shows only while loading is set.
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TsbUserActivity activity;
}
