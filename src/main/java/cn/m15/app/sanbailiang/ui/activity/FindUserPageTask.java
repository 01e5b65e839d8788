/*
 * Runs the search request off the main thread and reports back to UserListForFindActivity.
 * onPreExecute may show wait dialog 1. onPostExecute always closes that dialog and ends the
 * pull-to-refresh, then forwards either the page items or the error.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Loads one page of FriendApi.searchFriend results and passes its items to onUsersLoaded.
 */
final class FindUserPageTask extends ContextTask {

    final UserListForFindActivity activity;

    FindUserPageTask(UserListForFindActivity activity) {
        this.activity = activity;
    }

    // The byte argument only tells this overload apart from the one-argument constructor.
    FindUserPageTask(UserListForFindActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must supply four strings, which reach searchFriend in the same order; fewer than
        // four makes the indexing throw.
        String[] fetchParams = (String[]) params;
        return FriendApi.searchFriend(this.activity.activity, fetchParams[0], fetchParams[1], fetchParams[2], fetchParams[3]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        // The dialog and the refresh indicator are cleared before any result check, so a null or
        // failed result still leaves the screen idle.
        this.activity.dismissProgressDialog(1);
        this.activity.pullToRefreshList.onRefreshComplete();
        if (apiData == null) {
            return;
        }
        if (apiData.getE() == null) {
            if (apiData.getData() == null) {
                return;
            }
            PagableData pagableData = (PagableData) apiData.getData();
            pagableData.getTotal();
            pagableData.getPageIndex();
            this.activity.onUsersLoaded(pagableData.getData());

        }
        else {
            // An error in the response goes to the activity, and no items are delivered.
            this.activity.handleError(apiData.getE());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog appears only when the activity's isRefresh flag is set, as
        // FindUserSearchClickListener does for a new query.
        if (this.activity.isRefresh) {
            this.activity.showProgressDialog(1, this.activity.getString(R.string.wait));
        }
    }
}
