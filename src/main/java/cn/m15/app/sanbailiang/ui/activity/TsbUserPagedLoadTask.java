/*
 * Fetches a page of timeline entries for TsbUserActivity through FriendApi.getTimeline, using
 * three string arguments, and passes the page's entries to showTimeline. It uses the activity's
 * loading flag, as TsbUserTreasureLoadTask does: a set flag shows the wait dialog before the call,
 * and the flag is cleared when the reply arrives.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TsbUserPagedLoadTask extends ContextTask
{

    private TsbUserPagedLoadTask(TsbUserActivity tsbUserActivity)
    {
        super();
        activity = tsbUserActivity;
    }

    /**
     * The byte parameter is ignored; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    TsbUserPagedLoadTask(TsbUserActivity tsbUserActivity, byte unused)
    {
        this(tsbUserActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return FriendApi.getTimeline(activity.activity, args[0], args[1], args[2]);
    }

    /**
     * Cleanup, including clearing loading, runs before the result check, so it happens on null and
     * error results too.
     */
    protected final void onPostExecute(Object taskResult)
    {
        taskResult = (ApiData)taskResult;
        super.onPostExecute(taskResult);
        activity.dismissProgressDialog(1);
        activity.loading = false;
        activity.refreshList.onRefreshComplete();
        if(taskResult != null)
            if(((ApiData) (taskResult)).getE() != null)
                activity.handleError(((ApiData) (taskResult)).getE());
            else
            if(((ApiData) (taskResult)).getData() != null)
            {
                PagableData timelinePage = (PagableData)((ApiData) (taskResult)).getData();
                timelinePage.getPageIndex();
                timelinePage.getTotal();
                activity.showTimeline(timelinePage.getData());
            }
    }

    /**
     * onPreExecute runs on the UI thread before doInBackground, so the dialog is up before the
     * request starts.
     */
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TsbUserActivity activity;
}
