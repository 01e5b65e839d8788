/*
 * Receives the outcome of the Weibo authorization step for the login activity. The no-argument a()
 * does nothing, and the two error variants show a long toast with the error's message. a(Bundle)
 * builds an a_2 from the access_token and expires_in strings. When that object's a() returns true,
 * it saves its b() and d() values and continues with requestUid.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.d;
import com.weibo.sdk.android.h;
import com.weibo.sdk.android.i;

final class WeiboAuthListener2 implements d {
    final LoginEntryActivity activity;

    private WeiboAuthListener2(LoginEntryActivity loginactivity) {
        activity = loginactivity;
    }

    WeiboAuthListener2(LoginEntryActivity loginactivity, byte byte0) {
        this(loginactivity);
    }

    public final void a() {
    }

    public final void a(h h) {
        Toast.makeText(activity.getApplicationContext(), "Auth error : " + h.getMessage(), Toast.LENGTH_LONG).show();
    }

    public final void a(i exception) {
        Toast.makeText(activity.getApplicationContext(), "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    public final void a(Bundle bundle) {
        String access_token = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        // Stored on the activity before the check, so requestUid and SinaLoginTask read it from
        // there.
        activity.accessToken = new a_2(access_token, expires_in);
        // When a() returns false nothing more happens: nothing is saved and no handler message is
        // sent.
        if (activity.accessToken.a()) {
            // Persist the token before continuing the login
            Context context = activity.activity;
            a_2 token = activity.accessToken;
            // commit writes synchronously, so the values are
            // stored before requestUid runs.
            SharedPreferences.Editor editor = context.getSharedPreferences("sina_pref", Context.MODE_PRIVATE).edit();
            // Saved under token and expiresTime in the sina_pref preferences.
            editor.putString("token", token.b());
            editor.putLong("expiresTime", token.d());
            editor.commit();
            LoginEntryActivity.requestUid(activity, activity.accessToken);
        }
    }
}
