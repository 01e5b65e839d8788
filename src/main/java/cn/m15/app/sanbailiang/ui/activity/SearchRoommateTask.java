/*
 * Runs a roommate search in the background for the item list activity. It shows loading dialog 1
 * beforehand only if loadOnRefresh is set. Afterwards it always dismisses the dialog and completes
 * the pull-to-refresh. It then routes an error to handleError or the paged result to
 * showRoommates.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.RoomApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchRoommate;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SearchRoommateTask extends ContextTask {
    final ItemListContainerActivity activity;
    SearchRoommate searchRoommate;

    protected final Object doInBackground(Object params[]) {
        return RoomApi.searchRoommates(activity.getApplicationContext(), searchRoommate);
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData apiData = (ApiData) taskResult;
        super.onPostExecute(apiData);
        // The loading dialog closes before the result is checked, so it also closes on error or on
        // a null result. A null result causes nothing further.
        activity.dismissProgressDialog(1);
        activity.listView.onRefreshComplete();
        if (apiData != null) {
            if (apiData.getE() != null) {
                activity.handleError(apiData.getE());
            } else {
                // A result without an error must carry PagableData, since the data is cast to that
                // type here.
                activity.showRoommates((PagableData) apiData.getData());
            }
        }
    }

    public SearchRoommateTask(ItemListContainerActivity activity, Search search) {
        super();
        this.activity = activity;
        // The Search passed in must be a SearchRoommate, or this cast throws ClassCastException
        // when the task is built.
        searchRoommate = (SearchRoommate) search;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.loadOnRefresh) {
            activity.showProgressDialog(1, activity.getString(R.string.progress_loading));
        }
    }
}
