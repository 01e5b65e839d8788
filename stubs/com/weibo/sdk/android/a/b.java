// Stand-in for the Sina Weibo SDK's UsersAPI (shrunk name a.b): a(uid, listener) = show, answering the
// profile JSON (id, idstr, name, screen_name, profile_image_url, gender, verified, verified_type,
// verified_reason) of the signed-in account of the setting tsb.signin.account when uid is its uid;
// an error for an invalid token or another uid. Answers on the main thread. The account's settings beside it:
// tsb.signin.verified (true or false, default false), tsb.signin.verified_type (default -1), tsb.signin.gender
// (m, f or n, default n).
package com.weibo.sdk.android.a;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    private final a_2 token;

    public b(a_2 token) {
        this.token = token;
    }

    public void a(final long uid, final g listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String account = b_2.account();
                if (!token.a() || b_2.uidOfToken(token.b()) < 0) {
                    listener.a(new i("invalid_access_token"));
                } else if (account.length() == 0 || b_2.uidOf(account) != uid) {
                    listener.a(new i("User does not exists!"));
                } else {
                    try {
                        JSONObject user = new JSONObject();
                        user.put("id", uid);
                        user.put("idstr", String.valueOf(uid));
                        user.put("name", account);
                        user.put("screen_name", account);
                        user.put("profile_image_url", "");
                        user.put("gender", System.getProperty("tsb.signin.gender", "n"));
                        user.put("verified", Boolean.getBoolean("tsb.signin.verified"));
                        user.put("verified_type", Integer.getInteger("tsb.signin.verified_type", -1));
                        user.put("verified_reason", "");
                        listener.a(user.toString());
                    } catch (JSONException e) {
                        listener.a(new i(e.getMessage()));
                    }
                }
            }
        });
    }
}
