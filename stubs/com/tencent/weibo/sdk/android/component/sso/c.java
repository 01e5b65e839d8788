// Stand-in for the Tencent Weibo SDK's WeiboToken (shrunk name sso.c): a = access token, b = expires in
// (seconds), c = refresh token, d = open id, f = nick.
package com.tencent.weibo.sdk.android.component.sso;

public class c {
    public String a;
    public long b;
    public String c;
    public String d;
    public String f;
}
