/*
 * Starts a new user search from the text in searchInput. It resets the activity's paging state
 * and, for a non-blank query, hides the soft keyboard and calls loadUsers(true).
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FindUserSearchClickListener implements View.OnClickListener {

    final UserListForFindActivity activity;

    FindUserSearchClickListener(UserListForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The search is reset to its first page even when the trimmed query turns out empty.
        this.activity.page = 0;
        this.activity.refreshing = true;
        // Trimming makes a query of only spaces count as empty: "   " becomes "" and no search
        // starts.
        this.activity.keyword = this.activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(this.activity.keyword)) {
            // This flag makes FindUserPageTask show its wait dialog for this load.
            this.activity.isRefresh = true;
            InputMethodManager mm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            this.activity.loadUsers(true);
        }
    }
}
