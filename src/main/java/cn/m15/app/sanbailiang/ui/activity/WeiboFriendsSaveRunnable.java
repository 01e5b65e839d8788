/*
 * Merges a map of WeiboFriend values into the stored friend list, kept in preferences
 * "pref_key_weibo_friends" + i as "screenName|avatar", with the count stored through AppUtils.
 * Existing entries keep their order and indices. Friends whose screen name is already stored are
 * skipped and the rest are appended, then the count and every entry are written back.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;

import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class WeiboFriendsSaveRunnable implements Runnable {

    final WeiboShareActivity activity;
    final HashMap friends;

    WeiboFriendsSaveRunnable(WeiboShareActivity activity,
            HashMap friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public final void run() {
        HashSet weiboFriendSet = new HashSet();
        ArrayList weiboFriendList = new ArrayList();
        String mCount = AppUtils.getWeiboFriendsCount(this.activity.activity);
        int mCountI;
        int i;
        String weiboFriendStr;
        // An empty or missing count means nothing is stored yet, so reading is skipped.
        if (!TextUtils.isEmpty(mCount)) {
            mCountI = Integer.valueOf(mCount);
            for (i = 0; i < mCountI; i++) {
                weiboFriendStr = AppUtils.getPref(this.activity.activity, "pref_key_weibo_friends" + i);
                weiboFriendList.add(weiboFriendStr);
                // Only screen names go into the set, so a stored friend who now has a different
                // avatar keeps the old entry.
                weiboFriendSet.add(weiboFriendStr.split("\\|")[0]);
            }
        }
        // Map keys are not used; matching relies on each value's screen name.
        for (Map.Entry entrySet : (Set<Map.Entry>)this.friends.entrySet()) {
            final WeiboFriend friend = (WeiboFriend) entrySet.getValue();
            if (weiboFriendSet.contains(friend.getScreenName()))
                continue;
            // A missing avatar still keeps the separator, as in "name|", so a later split on '|'
            // yields the name first.
            if (TextUtils.isEmpty(friend.getAvatar()))
                weiboFriendList.add(friend.getScreenName() + "|");
            else
                weiboFriendList.add(friend.getScreenName() + "|" + friend.getAvatar());
        }

        // Example: 3 stored entries plus 2 new friends writes a count of 5 and keys 0 to 4,
        // rewriting the first three unchanged.
        mCountI = weiboFriendList.size();
        AppUtils.setWeiboFriendsCount(this.activity.activity, String.valueOf(mCountI));
        for (i = 0; i < mCountI; i++) {
            AppUtils.setPref(this.activity.activity, "pref_key_weibo_friends" + i,
                    (String) weiboFriendList.get(i));
        }
    }
}
