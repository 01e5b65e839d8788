// Stand-in for the Taobao open-platform SDK's StringUtils (shrunk name com.d.a.a.a): a(s) = isEmpty
// (null or only whitespace), a(s1, s2) = areNotEmpty.
package com.d.a.a;

public class a {
    public static boolean a(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean a(String first, String second) {
        return !a(first) && !a(second);
    }
}
