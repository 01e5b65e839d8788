// Stand-in for the Sina Weibo SDK's WeiboException (shrunk name i): an error answer of the Weibo API.
package com.weibo.sdk.android;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
