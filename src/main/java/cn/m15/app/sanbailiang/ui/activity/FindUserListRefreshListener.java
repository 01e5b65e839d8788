package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback: every pull loads the next page of search results through the activity.
 */
final class FindUserListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final UserListForFindActivity activity;

    FindUserListRefreshListener(UserListForFindActivity userListForFindActivity) {
        this.activity = userListForFindActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        this.activity.loadNextPage();
    }
}
