/*
 * Fetches one page of the friends timeline for TimelineActivity through FriendApi.getTimeline,
 * using three string arguments, and passes the entries to showTimeline. A wait dialog appears only
 * while the activity's refreshing flag is set. The refresh indicator and the dialog are closed
 * before the reply is inspected.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TimelineLoadTask extends ContextTask
{

    TimelineLoadTask(TimelineActivity timelineActivity)
    {
        super();
        activity = timelineActivity;
    }

    /**
     * Delegating constructor; the byte value is ignored.
     */
    TimelineLoadTask(TimelineActivity timelineActivity, byte unused)
    {
        this(timelineActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return FriendApi.getTimeline(activity.activity, args[0], args[1], args[2]);
    }

    protected final void onPostExecute(Object taskResult)
    {
        taskResult = (ApiData)taskResult;
        super.onPostExecute(taskResult);
        // Runs on every reply, null included, so the pull-to-refresh view always stops spinning.
        activity.refreshListView.onRefreshComplete();
        activity.dismissProgressDialog(1);
        // An error goes to handleError; a reply with neither an error nor data shows nothing.
        if(taskResult != null)
            if(((ApiData) (taskResult)).getE() != null)
                activity.handleError(((ApiData) (taskResult)).getE());
            else
            if(((ApiData) (taskResult)).getData() != null)
            {
                PagableData timelinePage = (PagableData)((ApiData) (taskResult)).getData();
                TimelineActivity.showTimeline(activity, timelinePage.getData());
            }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(activity.refreshing)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TimelineActivity activity;
}
