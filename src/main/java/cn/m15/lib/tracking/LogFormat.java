/*
 * Escapes parameter text into one space-free token and formats timestamps as yyMMddHHmmss.
 */
package cn.m15.lib.tracking;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogFormat {
    public static String escape(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Doubling % first keeps the inserted codes distinct from literal text. \r\n is replaced
        // before lone \n and \r, so "a b\r\n" becomes "a%20b%50".
        String escaped = replaceAll(str, "%", "%%");
        return replaceAll(replaceAll(replaceAll(replaceAll(escaped, "\r\n", "%50"), "\n", "%40"), "\r", "%30"), " ", "%20");
    }

    private static String replaceAll(String s, String target, String replacement) {
        int i = 0;
        String from = s;
        while (true) {
            int index = from.indexOf(target, i);
            if (index == -1) {
                break;
            }
            from = from.substring(0, index) + replacement + from.substring(target.length() + index);
            // Resuming after the insert keeps "%%" from being rescanned for "%".
            i = index + replacement.length();
        }
        return from.substring(0, from.length());
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date(time));
    }
}
