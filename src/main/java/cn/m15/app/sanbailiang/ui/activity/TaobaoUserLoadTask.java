/*
 * Loads one page of a seller's treasures for TaobaoUserActivity. onPreExecute shows a wait dialog
 * only when the activity's loading flag is set. doInBackground passes three strings and the
 * ContextTask context to TreasureApi2.searchBySeller. onPostExecute ends the loading UI, then
 * shows either the error or the page.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TaobaoUserLoadTask extends ContextTask
{

    TaobaoUserLoadTask(TaobaoUserActivity userActivity)
    {
        super();
        activity = userActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    TaobaoUserLoadTask(TaobaoUserActivity userActivity, byte unused)
    {
        this(userActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String searchArgs[] = (String[])params;
        return TreasureApi2.searchBySeller(context, searchArgs[0], searchArgs[1], searchArgs[2]);
    }

    protected final void onPostExecute(Object result)
    {
        ApiData response = (ApiData)result;
        super.onPostExecute(response);
        // Dialog dismissal, refresh completion and clearLoading all run before the null check, so
        // a null or failed reply still ends the loading state.
        activity.dismissProgressDialog(1);
        activity.refreshListView.onRefreshComplete();
        TaobaoUserActivity.clearLoading(activity);
        if(response != null)
            if(response.getE() != null)
                activity.handleError(response.getE());
            else
                TaobaoUserActivity.showTreasures(activity, (PagableData)response.getData());
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TaobaoUserActivity activity;
}
