package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback: every pull reloads the search results through the activity.
 */
final class FindUserListRefreshListener implements com.handmark.pulltorefresh.library.k {

    final UserListForFindActivity activity;

    FindUserListRefreshListener(UserListForFindActivity userListForFindActivity) {
        this.activity = userListForFindActivity;
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {
        this.activity.loadUsers();
    }
}
