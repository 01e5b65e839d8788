// Stand-in for the Sina Weibo SDK's AccountAPI (shrunk name a.a): a(listener) = getUid, answering
// {"uid":<uid>} for a valid token of this stand-in (see b_2), else an error. Answers on the main thread.
package com.weibo.sdk.android.a;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

public class a {
    private final a_2 token;

    public a(a_2 token) {
        this.token = token;
    }

    public void a(final g listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                long uid = token.a() ? b_2.uidOfToken(token.b()) : -1;
                if (uid < 0) {
                    listener.a(new i("invalid_access_token"));
                } else {
                    listener.a("{\"uid\":" + uid + "}");
                }
            }
        });
    }
}
