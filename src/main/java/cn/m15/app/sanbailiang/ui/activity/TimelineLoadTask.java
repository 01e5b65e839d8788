package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Loads a timeline page through FriendApi.getTimeline, passing the three string arguments in
 * order.
 */
final class TimelineLoadTask extends ContextTask
{

    TimelineLoadTask(TimelineActivity timelineactivity)
    {
        super();
        activity = timelineactivity;
    }

    TimelineLoadTask(TimelineActivity timelineactivity, byte byte0)
    {
        this(timelineactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return FriendApi.getTimeline(activity.activity, as[0], as[1], as[2]);
    }

    /**
     * Cleanup runs first, so it also happens on null results. Only the item list from PagableData
     * is passed on. A null payload leaves the list unchanged.
     */
    protected final void onPostExecute(Object obj)
    {
        obj = (ApiData)obj;
        super.onPostExecute(obj);
        activity.refreshListView.onRefreshComplete();
        activity.dismissProgressDialog(1);
        if(obj != null)
            if(((ApiData) (obj)).getE() != null)
                activity.handleError(((ApiData) (obj)).getE());
            else
            if(((ApiData) (obj)).getData() != null)
            {
                PagableData pagabledata = (PagableData)((ApiData) (obj)).getData();
                TimelineActivity.showTimeline(activity, pagabledata.getData());
            }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Dialog id 1 shows only while refreshing is set.
        if(activity.refreshing)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TimelineActivity activity;
}
