package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * App settings kept in base_pref. The unread count is the message total AppUtils keeps.
 */
public final class AppPreferences {

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences();
    }

    /**
     * No setting turns the location off, so it is always attached.
     */
    public boolean isLocationEnabled() {
        return true;
    }

    public static String getUnreadCount(Context context) {
        String count = AppUtils.getMessageTotal(context);
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    public static void setUnreadCount(Context context, String count) {
        AppUtils.setMessageTotal(context, count);
    }

    /**
     * The last account name entered, or null.
     */
    public static String getLoginAccount(Context context) {
        return AppUtils.getBasePref(context, "login_account");
    }

    public static void setLoginAccount(Context context, String account) {
        AppUtils.putBasePref(context, "login_account", account);
    }
}
