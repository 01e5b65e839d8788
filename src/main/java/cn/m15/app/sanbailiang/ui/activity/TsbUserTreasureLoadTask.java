/*
 * Fetches a page of a user's treasures for TsbUserActivity through TreasureApi2.getUserItems, with
 * four string arguments and the ContextTask context. The whole ApiData reply, not only its data,
 * is handed to showTreasures.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TsbUserTreasureLoadTask extends ContextTask
{

    private TsbUserTreasureLoadTask(TsbUserActivity tsbUserActivity)
    {
        super();
        activity = tsbUserActivity;
    }

    TsbUserTreasureLoadTask(TsbUserActivity tsbUserActivity, byte unused)
    {
        this(tsbUserActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return TreasureApi2.getUserItems(context, args[0], args[1], args[2], args[3]);
    }

    protected final void onPostExecute(Object taskResult)
    {
        taskResult = (ApiData)taskResult;
        super.onPostExecute(taskResult);
        // The dialog, the refresh indicator and the loading flag are reset before the null check,
        // so a failed or null reply still ends the load.
        activity.dismissProgressDialog(1);
        activity.refreshList.onRefreshComplete();
        activity.loading = false;
        if(taskResult != null)
            if(((ApiData) (taskResult)).getE() != null)
                activity.handleError(((ApiData) (taskResult)).getE());
            else
                activity.showTreasures(((ApiData) (taskResult)));
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // The wait dialog appears only when loading was set before execute.
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TsbUserActivity activity;
}
