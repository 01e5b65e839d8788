package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Loads treasures through TreasureApi2.searchBySeller, passing the three string arguments in
 * order.
 */
final class TaobaoUserLoadTask extends ContextTask
{

    TaobaoUserLoadTask(TaobaoUserActivity taobaouseractivity)
    {
        super();
        activity = taobaouseractivity;
    }

    TaobaoUserLoadTask(TaobaoUserActivity taobaouseractivity, byte byte0)
    {
        this(taobaouseractivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return TreasureApi2.searchBySeller(context, as[0], as[1], as[2]);
    }

    /**
     * Cleanup runs before the null check, so it also happens when the call returns null or an
     * error.
     */
    protected final void onPostExecute(Object obj)
    {
        ApiData apidata = (ApiData)obj;
        super.onPostExecute(apidata);
        activity.dismissProgressDialog(1);
        activity.refreshListView.onRefreshComplete();
        TaobaoUserActivity.clearLoading(activity);
        if(apidata != null)
            if(apidata.getE() != null)
                activity.handleError(apidata.getE());
            else
                TaobaoUserActivity.showTreasures(activity, (PagableData)apidata.getData());
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Dialog id 1 shows only while loading is set; onPostExecute always dismisses the same id.
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    final TaobaoUserActivity activity;
}
