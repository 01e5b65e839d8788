// Stand-in for the Tencent Weibo SDK's OnAuthListener (shrunk name sso.b): a() = onWeiBoNotInstalled,
// b() = onWeiboVersionMisMatch, a(c) = onAuthPassed with the token.
package com.tencent.weibo.sdk.android.component.sso;

public interface b {
    void a();

    void b();

    void a(c token);
}
