// Stand-in for the Sina Weibo SDK's RequestListener (shrunk name net.g): a(String) = onComplete with the
// API's JSON reply, a(i) = onError.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.i;

public interface g {
    void a(String response);

    void a(i exception);
}
