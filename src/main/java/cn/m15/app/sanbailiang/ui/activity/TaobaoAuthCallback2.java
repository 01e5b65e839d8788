package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;

import java.util.HashMap;

final class TaobaoAuthCallback2 implements ResultCallback {

    final SplashActivity activity;

    TaobaoAuthCallback2(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    /**
     * Does nothing on failure. On success the four Taobao keys are read, and a new OauthData
     * replaces any earlier one before login starts. TaobaoLoginTask reads six string arguments, so
     * the array must keep six entries.
     */
    public final void onResult(boolean flag, HashMap hashmap)
    {
        if(flag)
        {
            String s = (String)hashmap.get("taobao_user_id");
            String s1 = (String)hashmap.get("taobao_user_nick");
            String s2 = (String)hashmap.get("access_token");
            String s3 = (String)hashmap.get("refresh_token");
            activity.oauthData = new OauthData();
            activity.oauthData.setType(32);
            activity.oauthData.setUid(s);
            activity.oauthData.setName(s1);
            activity.oauthData.setRefreshToken(s3);
            activity.oauthData.setTaoBaoSession(s2);
            (new TaobaoLoginTask(activity, (byte)0)).execute(new String[] {
                "", "", "", "", "", ""
            });
        }
    }
}
