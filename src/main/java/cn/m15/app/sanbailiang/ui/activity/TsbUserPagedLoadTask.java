package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Loads a timeline page for the user screen through FriendApi.getTimeline, passing the three
 * strings in order.
 */
final class TsbUserPagedLoadTask extends ContextTask
{

    private TsbUserPagedLoadTask(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    TsbUserPagedLoadTask(TsbUserActivity tsbuseractivity, byte byte0)
    {
        this(tsbuseractivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return FriendApi.getTimeline(activity.activity, as[0], as[1], as[2]);
    }

    /**
     * Cleanup, including clearing loading, runs before the result check, so it happens on null and
     * error results too.
     */
    protected final void onPostExecute(Object obj)
    {
        obj = (ApiData)obj;
        super.onPostExecute(obj);
        activity.dismissProgressDialog(1);
        activity.loading = false;
        activity.refreshList.onRefreshComplete();
        if(obj != null)
            if(((ApiData) (obj)).getE() != null)
                activity.handleError(((ApiData) (obj)).getE());
            else
            if(((ApiData) (obj)).getData() != null)
            {
                PagableData pagabledata = (PagableData)((ApiData) (obj)).getData();
                pagabledata.getPageIndex();
                pagabledata.getTotal();
                activity.showTimeline(pagabledata.getData());
            }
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
