/*
 * Sends FriendApi.updateFollow for a user in the find list off the main thread while wait dialog 1
 * is shown. On success it updates the adapter's follow state for the keyword at the activity's
 * clickedPosition, and on error it passes the error to handleError.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class FindUserSearchTask extends AsyncTask {

    final String keyword;
    final UserListForFindActivity activity;

    FindUserSearchTask(UserListForFindActivity userListForFindActivity, String keyword) {
        this.activity = userListForFindActivity;
        this.keyword = keyword;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The two strings given to execute reach updateFollow in the same order, with the
        // application context.
        String[] searchParams = (String[]) params;
        return FriendApi.updateFollow(this.activity.getApplicationContext(), searchParams[0], searchParams[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData searchResult = (ApiData) result;
        super.onPostExecute(searchResult);
        // The dialog is closed before the null check, so a null result ends with no dialog and no
        // other change.
        this.activity.dismissProgressDialog(1);
        if (searchResult != null) {
            if (searchResult.getE() != null) {
                this.activity.handleError(searchResult.getE());
            } else {
                // keyword was fixed at construction, while clickedPosition is read only now, when
                // the result arrives.
                this.activity.adapter.updateFollowState(this.keyword, this.activity.clickedPosition);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressDialog(1, this.activity.getString(R.string.wait));
    }
}
