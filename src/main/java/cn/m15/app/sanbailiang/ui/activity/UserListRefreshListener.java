package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback: every pull reloads the user list through the activity.
 */
final class UserListRefreshListener implements com.handmark.pulltorefresh.library.k {

    final UserListActivity activity;

    UserListRefreshListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {
        this.activity.loadUsers();
    }
}
