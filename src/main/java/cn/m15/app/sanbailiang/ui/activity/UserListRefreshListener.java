package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback: every pull loads the next page of users through the activity.
 */
final class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final UserListActivity activity;

    UserListRefreshListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        this.activity.loadNextPage();
    }
}
