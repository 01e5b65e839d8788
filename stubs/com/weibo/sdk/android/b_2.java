// Stand-in for the Sina Weibo SDK's Weibo (shrunk name b_2): the app's key and callback address, and the
// signed-in account of this stand-in, the setting (system property) tsb.signin.account; an unset or empty
// account means the user cancels sign-in. Tokens are "sina.<uid>.<random>"; uids derive from the account name.
package com.weibo.sdk.android;

import java.util.UUID;

public class b_2 {
    private static b_2 instance;
    final String appKey;

    private b_2(String appKey) {
        this.appKey = appKey;
    }

    /** Weibo.getInstance(appKey, redirectUrl). */
    public static synchronized b_2 a(String appKey, String redirectUrl) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new b_2(appKey);
        }
        return instance;
    }

    public static String account() {
        return System.getProperty("tsb.signin.account", "").trim();
    }

    public static long uidOf(String account) {
        return 1000000000L + (account.hashCode() & 0x7fffffffL);
    }

    public static String newToken(String account) {
        return "sina." + uidOf(account) + "." + UUID.randomUUID().toString().replace("-", "");
    }

    /** The uid a token was issued for, or -1 for a token this service did not issue. */
    public static long uidOfToken(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !parts[0].equals("sina")) {
            return -1;
        }
        try {
            return Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
