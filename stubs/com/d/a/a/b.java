// Stand-in for the Taobao open-platform SDK's TaobaoHashMap (shrunk name com.d.a.a.b): request parameters,
// where a(key, value) puts only a non-empty value.
package com.d.a.a;

import java.util.HashMap;

public class b extends HashMap<String, String> {
    public String a(String key, String value) {
        return a.a(key, value) ? put(key, value) : null;
    }
}
