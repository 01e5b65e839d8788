/*
 * Sends FriendApi.updateFollow for a user in UserListActivity on a background thread while wait
 * dialog 1 is shown. On success it tells the adapter to update the follow state for the keyword
 * captured at construction, at the activity's clickedPosition.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class UserListFetchTask extends AsyncTask {

    final String keyword;
    final UserListActivity activity;

    UserListFetchTask(UserListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] fetchParams = (String[]) params;
        // execute must supply two strings, which reach updateFollow in the same order, together
        // with the application context.
        return FriendApi.updateFollow(this.activity.getApplicationContext(), fetchParams[0], fetchParams[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        // Dialog 1 is closed for every outcome, including a null result, before the result is
        // examined.
        this.activity.dismissProgressDialog(1);
        if (apiData != null) {
            if (apiData.getE() != null) {
                // An error goes to the activity and leaves the adapter's follow state unchanged.
                this.activity.handleError(apiData.getE());
            }
            else {
                this.activity.adapter.updateFollowState(this.keyword, this.activity.clickedPosition);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.wait));
    }
}
