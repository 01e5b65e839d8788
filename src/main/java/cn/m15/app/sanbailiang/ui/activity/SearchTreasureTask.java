/*
 * Runs a treasure search in the background for the item list activity, choosing between two
 * TreasureApi2 calls by the search's action. Loading dialog 1 appears first only when
 * loadOnRefresh is set. On completion the dialog is always dismissed and the refresh indicator is
 * stopped. An error then goes to handleError and a result goes to showTreasures.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SearchTreasureResult;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SearchTreasureTask extends ContextTask {
    final ItemListContainerActivity activity;
    SearchTreasure searchTreasure;

    protected final Object doInBackground(Object params[]) {
        // Only the actions "search" and "search_nearby" use searchTreasure. Every other action,
        // null included since equals on a literal returns false for null, goes to
        // searchTreasureByPid.
        if ("search".equals(searchTreasure.getAction())
                || "search_nearby".equals(searchTreasure.getAction())) {
            return TreasureApi2.searchTreasure(activity.getApplicationContext(), searchTreasure);
        } else {
            return TreasureApi2.searchTreasureByPid(activity.getApplicationContext(), searchTreasure);
        }
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData apiData = (ApiData) taskResult;
        super.onPostExecute(apiData);
        // The loading dialog closes before the result is checked, whatever the outcome. A null
        // result causes nothing further.
        activity.dismissProgressDialog(1);
        activity.listView.onRefreshComplete();
        if (apiData != null) {
            if (apiData.getE() != null) {
                activity.handleError(apiData.getE());
            } else {
                // Unlike the other search tasks, the data here must be a SearchTreasureResult
                // rather than PagableData.
                activity.showTreasures((SearchTreasureResult) apiData.getData());
            }
        }
    }

    public SearchTreasureTask(ItemListContainerActivity activity, Search search) {
        super();
        this.activity = activity;
        // The Search passed in must be a SearchTreasure, or this cast throws ClassCastException
        // when the task is built.
        searchTreasure = (SearchTreasure) search;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.loadOnRefresh) {
            activity.showProgressDialog(1, activity.getString(R.string.progress_loading));
        }
    }
}
