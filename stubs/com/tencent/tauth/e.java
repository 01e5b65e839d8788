// Stand-in for the QQ connect SDK's UiError (shrunk name e): a = error code, b = message, c = detail.
package com.tencent.tauth;

public class e {
    public int a;
    public String b;
    public String c;

    public e(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
