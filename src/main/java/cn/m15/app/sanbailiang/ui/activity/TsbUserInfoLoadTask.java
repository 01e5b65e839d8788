/*
 * Loads a user's profile for TsbUserActivity with AccountApi.queryUser and, on success, fills the
 * profile screen. The reply is stored in activity.userInfo. The profile, the Weibo button, the
 * starting tab and the badges are then set from it, and FollowToggleTask later updates that same
 * userInfo.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TsbUserInfoLoadTask extends ContextTask
{

    private TsbUserInfoLoadTask(TsbUserActivity tsbUserActivity)
    {
        super();
        activity = tsbUserActivity;
    }

    /**
     * Package-visible entry point; the byte is ignored and the private constructor does the work.
     */
    TsbUserInfoLoadTask(TsbUserActivity tsbUserActivity, byte unused)
    {
        this(tsbUserActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        String args[] = (String[])params;
        return AccountApi.queryUser(activity.activity, args[0]);
    }

    protected final void onPostExecute(Object result)
    {
        result = (ApiData)result;
        super.onPostExecute(result);
        if(result != null)
            if(((ApiData) (result)).getE() != null)
                activity.handleError(((ApiData) (result)).getE());
            else
            if(result != null)
            {
                // userInfo is overwritten even when the data is null; the screen updates below run
                // only for a non-null user.
                activity.userInfo = (UserInfo)((ApiData) (result)).getData();
                if(activity.userInfo != null)
                {
                    activity.showUserInfo(activity.userInfo);
                    // A getBindSina value of 0 hides the Weibo button with INVISIBLE, which keeps
                    // its layout space; any other value shows it.
                    if(activity.userInfo.getBindSina() == 0)
                        activity.weiboButton.setVisibility(View.INVISIBLE);
                    else
                        activity.weiboButton.setVisibility(View.VISIBLE);
                    // When fromSellerShow is set, the favourite tab is checked instead of loading
                    // the timeline.
                    if(activity.fromSellerShow)
                        activity.tabFavorite.setChecked(true);
                    else
                        activity.loadTimeline();
                    activity.showBadges(activity.userInfo.getBindSina(), activity.userInfo.getBindTaobao(), activity.userInfo.getBindPhone(), activity.userInfo.getBindEmail());
                }
            }
    }

    final TsbUserActivity activity;
}
