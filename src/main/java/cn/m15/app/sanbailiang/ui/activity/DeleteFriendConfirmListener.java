/*
 * Positive-button handler of the delete-friend dialog: it takes the long-pressed friend out of the
 * WeiboUserListActivity's friendList and rewrites the stored friend preferences to match. Stored
 * friends sit in numbered preferences "pref_key_weibo_friends" + i, each holding
 * "screenName|avatar", and the count is kept separately through AppUtils.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.adapter.CheckableFriendViewHolder;
import cn.m15.app.sanbailiang.util.AppUtils;

final class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {

    final WeiboUserItemLongClickListener parent;
    final CheckableFriendViewHolder holder;

    DeleteFriendConfirmListener(WeiboUserItemLongClickListener parent, CheckableFriendViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String mCount = AppUtils.getWeiboFriendsCount(this.parent.activity.activity);

        // The stored count is a string; parsing throws NumberFormatException if it is missing or
        // not a number.
        int mCountI = Integer.valueOf(mCount);
        for (int i = 0; i < mCountI; i++) {
            String mWeiboFriend = AppUtils.getPref(this.parent.activity.activity,
                    "pref_key_weibo_friends" + i);
            // Only the part before the first '|' is compared, so the avatar plays no part in the
            // match.
            String mNickName = mWeiboFriend.split("\\|")[0];

            // On the first stored entry whose name equals the holder's screen name, the stored
            // count drops by one and the friend leaves friendList, and the loop stops.
            if (mNickName.equals(this.holder.friend.getScreenName())) {
                AppUtils.setWeiboFriendsCount(this.parent.activity.activity, String.valueOf(mCountI - 1));
                this.parent.activity.friendList.remove(this.holder.friend);
                break;
            }
            else {
                AppUtils.removePref(this.parent.activity.activity,
                        "pref_key_weibo_friends" + i);
            }
        }

        // The remaining list is written back from index 0 in list order: with three friends left,
        // keys 0, 1 and 2 are rewritten.
        int friendCount = this.parent.activity.friendList.size();
        for (int i = 0; i < friendCount; i++) {
            AppUtils.setPref(this.parent.activity.activity, "pref_key_weibo_friends" + i,
                    ((WeiboFriend) this.parent.activity.friendList.get(i)).getScreenName() + "|"
                            + ((WeiboFriend) this.parent.activity.friendList.get(i)).getAvatar());
        }

        // Redraws the list so the removed row disappears.
        this.parent.activity.userAdapter.notifyDataSetChanged();
    }
}
