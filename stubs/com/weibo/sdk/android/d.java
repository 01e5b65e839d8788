// Stand-in for the Sina Weibo SDK's WeiboAuthListener (shrunk name d): a(Bundle) = onComplete,
// a() = onCancel, a(h) = onError, a(i) = onWeiboException.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface d {
    void a(Bundle values);

    void a();

    void a(h error);

    void a(i exception);
}
