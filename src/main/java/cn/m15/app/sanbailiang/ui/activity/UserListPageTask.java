/*
 * Fetches a page of friends for UserListActivity off the main thread. Wait dialog 0 is shown only
 * for the first page. Every completion closes that dialog and ends the pull-to-refresh, then
 * passes the PagableData to onUsersLoaded or the error to handleError.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;

/**
 * Loads one page of friends through FriendApi.getFriends and hands it to onUsersLoaded.
 */
final class UserListPageTask extends AsyncTask {

    final UserListActivity activity;

    UserListPageTask(UserListActivity activity) {
        this.activity = activity;
    }

    // The byte argument only tells this overload apart from the one-argument constructor.
    UserListPageTask(UserListActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must supply four strings, which reach getFriends in the same order.
        String[] fetchParams = (String[]) params;
        return FriendApi.getFriends(this.activity.getApplicationContext(),
                fetchParams[0], fetchParams[1], fetchParams[2], fetchParams[3]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        // Closing is unconditional, so later pages, which never showed the dialog, call it as
        // well.
        this.activity.dismissProgressDialog(0);
        this.activity.refreshListView.onRefreshComplete();
        if (apiData != null) {
            if (apiData.getE() != null) {
                this.activity.handleError(apiData.getE());
            }
            else {
                // Unlike FindUserPageTask, this passes the whole PagableData on without checking
                // it for null.
                this.activity.onUsersLoaded((PagableData) apiData.getData());
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // firstPage limits the wait dialog to the first load; later pages load without one.
        if (activity.firstPage) {
            activity.showProgressDialog(0, activity.getString(R.string.wait));
        }
    }
}
