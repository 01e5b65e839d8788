/*
 * Handles the Tencent Weibo sign-in callbacks for CreditLevelActivity. Both no-argument callbacks
 * start Authorize with request code 3, so the activity gets that result. The callback with a
 * result writes key and value pairs through c.a with the application context. It also hands a
 * Bundle of the result fields to saveTencentWeiboToken.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.component.Authorize;

/**
 * 微博验证侦听器
 * 
 */
final class WeiboAuthListener implements com.tencent.weibo.sdk.android.component.sso.b {
    final CreditLevelActivity activity;

    WeiboAuthListener(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

    @Override
    public final void a() {
        Intent intent = new Intent(activity, Authorize.class);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public final void b() {
        Intent intent = new Intent(activity, Authorize.class);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public final void a(com.tencent.weibo.sdk.android.component.sso.c wbAuthResult) {
        Context context = activity.getApplicationContext();
        // 储存
        com.tencent.weibo.sdk.android.a.a.c.a(context, "ACCESS_TOKEN", wbAuthResult.a);

        com.tencent.weibo.sdk.android.a.a.c.a(context, "EXPIRES_IN",
                String.valueOf(wbAuthResult.b));

        com.tencent.weibo.sdk.android.a.a.c.a(context, "OPEN_ID", wbAuthResult.d);

        // The value stored for REFRESH_TOKEN is empty, while the Bundle below carries
        // wbAuthResult.c under that key.
        com.tencent.weibo.sdk.android.a.a.c.a(context, "REFRESH_TOKEN", "");

        com.tencent.weibo.sdk.android.a.a.c.a(context, "CLIENT_ID", com.tencent.weibo.sdk.android.a.a.c.a()
                .getProperty("APP_KEY"));

        // Seconds come from integer division of the millisecond clock, so 12345678 ms becomes
        // 12345.
        com.tencent.weibo.sdk.android.a.a.c.a(context, "AUTHORIZETIME", String.valueOf(System
                .currentTimeMillis() / 1000l));
        // The Bundle is built apart from the stored values and handed to saveTencentWeiboToken.
        Bundle info = new Bundle();
        info.putString("ACCESS_TOKEN", wbAuthResult.a);
        info.putString("EXPIRES_IN", wbAuthResult.b + "");
        info.putString("OPEN_ID", wbAuthResult.d);
        info.putString("REFRESH_TOKEN", wbAuthResult.c);
        // NICK goes only into the Bundle; CLIENT_ID and AUTHORIZETIME are only written through
        // c.a.
        info.putString("NICK", wbAuthResult.f);
        activity.saveTencentWeiboToken(info);
    }
}
