/*
 * Opens TsbUserActivity for a tapped row of the find-user list, passing that user's tsb uid as
 * "user_id" and asking for a result with request code 0.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.User;

final class FindUserItemClickListener implements AdapterView.OnItemClickListener {

    final UserListForFindActivity activity;

    FindUserItemClickListener(UserListForFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, View view, int position, long id) {
        Intent it = new Intent(this.activity.activity, TsbUserActivity.class);
        // The list position runs one ahead of the users index, so position 1 opens users.get(0).
        it.putExtra("user_id", ((User) this.activity.users.get(position - 1)).getTsbUid());
        this.activity.startActivityForResult(it, 0);
    }
}
