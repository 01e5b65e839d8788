/*
 * Background task that follows or unfollows a user and then updates TsbUserActivity's friend flag,
 * follow button and follower count. The action string is given to the constructor, and two strings
 * are given to execute, which go to FriendApi.updateFollow. onPostExecute applies the outcome on
 * the UI thread.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class FollowToggleTask extends AsyncTask
{

    FollowToggleTask(TsbUserActivity userActivity, String followAction)
    {
        super();
        activity = userActivity;
        userName = followAction;
    }

    /**
     * params must hold at least two strings; the first two are forwarded in order.
     */
    protected final Object doInBackground(Object params[])
    {
        String followArgs[] = (String[])params;
        return FriendApi.updateFollow(activity.getApplicationContext(), followArgs[0], followArgs[1]);
    }

    protected final void onPostExecute(Object result)
    {
        result = (ApiData)result;
        // A null reply skips every state change, but the button is still made clickable again
        // below.
        if(result != null)
            if(((ApiData) (result)).getE() != null)
            {
                activity.handleError(((ApiData) (result)).getE());
            } else
            {
                activity.action = userName;
                // Only the exact string "unfollow" takes this branch; any other action counts as a
                // follow. For example, with followerCount 10 an unfollow leaves 9, and the label
                // becomes the prefix followed by 9.
                if("unfollow".equals(userName))
                {
                    activity.userInfo.setIsFriend(0);
                    activity.followButton.setText(R.string.btn_follow);
                    activity.followerCount = activity.followerCount - 1;
                    activity.followersButton.setText((new StringBuilder()).append(activity.getString(R.string.followers_prefix)).append(activity.followerCount).toString());
                } else
                {
                    activity.userInfo.setIsFriend(1);
                    activity.followButton.setText(R.string.btn_unfollow);
                    activity.followerCount = activity.followerCount + 1;
                    activity.followersButton.setText((new StringBuilder()).append(activity.getString(R.string.followers_prefix)).append(activity.followerCount).toString());
                }
            }
        activity.followButton.setClickable(true);
    }

    final TsbUserActivity activity;
    final String userName;
}
