/*
 * Exposes the platform's e-mail address pattern for matching user input.
 */
package cn.m15.app.sanbailiang.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class RegexPatterns {
    public static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;
}
