/*
 * Fetches favorite items from TreasureApi2.getFavoriteItems in the background and hands the
 * PagableData to showTreasures. The activity's loading flag decides in onPreExecute whether
 * progress dialog 1 appears. onPostExecute always clears that flag, closes the dialog and ends the
 * pull-to-refresh state before looking at the result.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * 远程加载
 * 
 */
 
final class FavoriteRemoteLoadTask extends ContextTask {
    final FavoriteTreasureListActivity activity;

    FavoriteRemoteLoadTask(FavoriteTreasureListActivity favoriteTreasureListActivity) {
        activity = favoriteTreasureListActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast needs a String[] of at least two values, passed in order as the two request
        // arguments.
        String[] strings = (String[]) params;

        return TreasureApi2.getFavoriteItems(context, strings[0], strings[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        activity.dismissProgressDialog(1);
        activity.loading = false;
        activity.pullListView.onRefreshComplete();
        // A null result shows nothing and reports nothing; a non-null one either goes to
        // handleError or must carry PagableData.
        if (null != apiData) {
            Exception e = apiData.getE();
            if (null != e) {
                activity.handleError(e);
            } else {
                PagableData pagableData = (PagableData) apiData.getData();
                activity.showTreasures(pagableData);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        // The dialog appears only if loading was already set before execute.
        if(activity.loading) {
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
        }
    }

}
