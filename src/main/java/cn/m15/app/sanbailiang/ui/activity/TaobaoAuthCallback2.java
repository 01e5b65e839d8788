/*
 * Handles the Taobao authorization result for SplashActivity. On success it copies the user id,
 * nick, access token and refresh token from the result map into a new OauthData on the activity
 * and starts TaobaoLoginTask; on failure it does nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;

import java.util.HashMap;

final class TaobaoAuthCallback2 implements ResultCallback {

    final SplashActivity activity;

    TaobaoAuthCallback2(SplashActivity splashActivity)
    {
        activity = splashActivity;
    }

    public final void onResult(boolean succeeded, HashMap authResult)
    {
        if(succeeded)
        {
            String taobaoUserId = (String)authResult.get("taobao_user_id");
            String taobaoUserNick = (String)authResult.get("taobao_user_nick");
            String accessToken = (String)authResult.get("access_token");
            String refreshToken = (String)authResult.get("refresh_token");
            // oauthData must be in place before the task starts, because TaobaoLoginTask reads it
            // from the activity on its background thread; the access token is stored as the Taobao
            // session.
            activity.oauthData = new OauthData();
            activity.oauthData.setType(32);
            activity.oauthData.setUid(taobaoUserId);
            activity.oauthData.setName(taobaoUserNick);
            activity.oauthData.setRefreshToken(refreshToken);
            activity.oauthData.setTaoBaoSession(accessToken);
            (new TaobaoLoginTask(activity, (byte)0)).execute(new String[] {
                "", "", "", "", "", ""
            });
        }
    }
}
