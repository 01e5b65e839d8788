/*
 * Runs a house search in the background and feeds the outcome into the item list activity.
 * onPreExecute shows loading dialog 1 only when loadOnRefresh is set. onPostExecute always
 * dismisses that dialog and ends the pull-to-refresh state. It then hands an error to handleError
 * or passes the paged data to showHouses.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.RoomApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SearchHouseTask extends ContextTask {
    final ItemListContainerActivity activity;
    SearchHouse searchHouse;

    protected final Object doInBackground(Object params[]) {
        // The application context, not the activity, is given to the network call.
        return RoomApi.searchHouses(activity.getApplicationContext(), searchHouse);
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData searchData = (ApiData) taskResult;
        super.onPostExecute(searchData);
        // The loading dialog closes before the result is checked, so it closes on success, on error
        // and on a null result. A null result changes nothing else.
        activity.dismissProgressDialog(1);
        activity.listView.onRefreshComplete();
        if (searchData != null) {
            if (searchData.getE() != null) {
                activity.handleError(searchData.getE());
            } else {
                activity.showHouses((PagableData) searchData.getData());
            }
        }
    }

    public SearchHouseTask(ItemListContainerActivity activity, Search search) {
        super();
        this.activity = activity;
        // The Search passed in must be a SearchHouse, or this cast throws ClassCastException when
        // the task is built.
        searchHouse = (SearchHouse) search;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.loadOnRefresh) {
            activity.showProgressDialog(1, activity.getString(R.string.progress_loading));
        }
    }
}
