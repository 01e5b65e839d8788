/*
 * In list mode 0, a long press on a friend row opens a confirmation dialog. Its OK button deletes
 * that friend through DeleteFriendConfirmListener, which receives the row's holder, and its cancel
 * button goes to DeleteFriendCancelListener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.adapter.CheckableFriendViewHolder;

final class WeiboUserItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final WeiboUserListActivity activity;

    WeiboUserItemLongClickListener(WeiboUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (this.activity.listMode == 0){
        // The row's holder carries the friend that the confirm button will delete.
        final CheckableFriendViewHolder mHolder = (CheckableFriendViewHolder) view.getTag();
            new AlertDialog.Builder(this.activity.activity).
            setMessage(R.string.delete_weibo_friend_confirm).
            setPositiveButton(android.R.string.ok, new DeleteFriendConfirmListener(this, mHolder)).
            setNegativeButton(android.R.string.cancel, new DeleteFriendCancelListener(this)).show();
            // Returning true tells the list the long press was handled; other modes return false
            // and leave it unhandled.
            return true;
        }
        return false;
    }
}
