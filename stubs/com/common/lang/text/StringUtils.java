// Stand-in for com.common.lang.text.StringUtils (a string helper library): isEmpty = null or no characters.
package com.common.lang.text;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
