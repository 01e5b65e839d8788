// Stand-in for the Sina Weibo SDK's WeiboDialogError (shrunk name h): an error of the sign-in page.
package com.weibo.sdk.android;

public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
