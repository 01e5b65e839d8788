// Stand-in for the Tencent Weibo SDK's AuthHelper (shrunk name sso.a_2): register / auth / unregister.
// Sign-in through the Tencent Weibo app is not possible here (no such app), so auth reports
// onWeiBoNotInstalled and the app falls back to the Authorize page.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class a_2 {
    private static b listener;

    public static void a(Context context, long appKey, String appSecret, b authListener) {
        listener = authListener;
    }

    public static boolean a(Context context, String account) {
        if (listener != null) {
            listener.a();
        }
        return false;
    }

    public static void a(Context context) {
        listener = null;
    }
}
