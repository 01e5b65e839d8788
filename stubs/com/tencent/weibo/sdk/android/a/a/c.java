// Stand-in for the Tencent Weibo SDK's Util (shrunk name a.a.c): a(context, key, value) =
// saveSharePersistent (the SDK's preferences "ANDROID_SDK"); a() = getConfig, the app's registration
// with Tencent Weibo (APP_KEY must be a number; placeholders here, as the app's other keys are).
package com.tencent.weibo.sdk.android.a.a;

import android.content.Context;

import java.util.Properties;

public class c {
    public static void a(Context context, String key, String value) {
        context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static Properties a() {
        Properties config = new Properties();
        config.setProperty("APP_KEY", "801000000");
        config.setProperty("APP_KEY_SEC", "YOUR_TENCENT_WEIBO_APP_SECRET");
        config.setProperty("REDIRECT_URI", "http://www.app.example/appcallback");
        return config;
    }
}
