// Stand-in for the Sina Weibo SDK's SsoHandler (shrunk name b.a): a(listener) = authorize. Signs in the
// account of the setting tsb.signin.account (see b_2): the listener gets onComplete with a Bundle of
// access_token, expires_in (seconds), remind_in and uid, or onCancel when no account is set. The answer
// comes on the main thread. a(requestCode, resultCode, data) = authorizeCallBack: nothing to finish here.
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

public class a {
    private static final String EXPIRES_IN = "2592000";
    public a(Activity activity, b_2 weibo) {
    }

    public void a(final d listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String account = b_2.account();
                if (account.length() == 0) {
                    listener.a();
                    return;
                }
                Bundle values = new Bundle();
                values.putString("access_token", b_2.newToken(account));
                values.putString("expires_in", EXPIRES_IN);
                values.putString("remind_in", EXPIRES_IN);
                values.putString("uid", String.valueOf(b_2.uidOf(account)));
                listener.a(values);
            }
        });
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
