/*
 * Groups static helpers that turn timestamps into relative-time text, describe the active network,
 * format and compute distances, and read and write values in two private SharedPreferences files.
 * basePrefs backs the "base_pref" file and settingPrefs backs the "setting_pref" file. Each is
 * opened lazily from the Context of whichever call first needs it and is then reused by every
 * later call. The location getters feed distanceToUserLocation, which returns -1 until
 * saveUserLocation has stored a latitude and longitude. The named set/get pairs all go through
 * putBasePref and getBasePref.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.LocationInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppUtils {

    /**
     * Picks the largest unit that fits the elapsed seconds, using strict comparisons. For example,
     * 90000 s gives 1 day, while exactly 86400 s falls to the hour branch as 24. Exactly 3600 s
     * shows 60 minutes, and exactly 60 s shows 60 seconds. A time in the future gives the error
     * string.
     */
    public static String formatTimeAgo(final Context context, final long time) {
        final long pastSeconds = (System.currentTimeMillis() - time) / 1000;
        String ret = "";
        if (pastSeconds < 0) {
            ret = context.getString(R.string.ago_time_error);
        } else if (pastSeconds > 3600 * 24) {
            long days = pastSeconds / (3600 * 24);
            ret = context.getString(R.string.ago_tip_day, days + "");
            // Past 30 whole days the relative text is replaced by an absolute date, so 40 days ago
            // prints as yyyy-MM-dd in the default time zone.
            if (days > 30) {
                Date date = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                ret = sdf.format(date);
            }
        } else if (pastSeconds > 60 * 60) {
            ret = context.getString(R.string.ago_tip_hour, pastSeconds / 3600 + "");
        } else if (pastSeconds > 60) {
            ret = context.getString(R.string.ago_tip_min, pastSeconds / 60 + "");
        } else {
            ret = context.getString(R.string.ago_tip_sec, pastSeconds + "");
        }
        return ret;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone to epoch milliseconds and
     * passes it to formatTimeAgo. If parsing fails, time stays 0, which lies more than 30 days
     * back and so prints as the date of the epoch.
     */
    public static String formatDateTimeAgo(final Context context, final String dateTimeString) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long time = 0;
        try {
            date = formatter.parse(dateTimeString);
            // The toGMTString and Date.parse round trip turns the parsed Date back into epoch
            // milliseconds at whole-second precision, which is all the input carries.
            String gmt = date.toGMTString(); // GMT+0000
            time = Date.parse(gmt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTimeAgo(context, time);
    }
    
    

    /**
     * Returns null when there is no active network. For a "mobile" connection it returns the
     * connection's extra info instead of the type name; otherwise it returns the type name itself.
     */
    public static String getNetworkType(final Context context) {
        String netType = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
            String typeName = info.getTypeName();

            if (typeName.equals("mobile")) {
                netType = info.getExtraInfo();
            } else {
                netType = typeName;
            }
        }
        return netType;
    }

    /**
     * Shared by every base_pref accessor and filled by the first of them to run, using that call's
     * Context.
     */
    private static SharedPreferences basePrefs;

    /**
     * Stores latitude, longitude and address as strings; commit writes synchronously before
     * returning.
     */
    public static void saveUserLocation(final Context context, final LocationInfo info) {
        
        if (basePrefs == null) {
            basePrefs = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
        }
        Editor editor = basePrefs.edit();
        
        editor.putString("pref_key_my_lat", String.valueOf(info.getLat()));
        editor.putString("pref_key_my_lon", String.valueOf(info.getLon()));
        editor.putString("pref_key_my_add", info.getAdd());
        editor.commit();
    }

    /**
     * Rebuilds a LocationInfo from the stored strings and returns null unless both latitude and
     * longitude are non-empty; the address may still be null.
     */
    public static LocationInfo getUserLocation(final Context context) {
        if (basePrefs == null) {
            basePrefs = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
        }
        LocationInfo info = new LocationInfo();
        info.setLat(basePrefs.getString("pref_key_my_lat", null));
        info.setLon(basePrefs.getString("pref_key_my_lon", null));
        info.setAdd(basePrefs.getString("pref_key_my_add", null));
        if (TextUtils.isEmpty(info.getLon()) || TextUtils.isEmpty(info.getLat())) {
            return null;
        }
        
        return info;
    }

    public static LocationInfo getLocation(final Context context) {
        return getUserLocation(context);
    }

    /**
     * From 1000 m up, shows kilometres with two decimals, so 1234 becomes "1.23". Below that the
     * raw double is appended, so 250 prints as "250.0", followed by the unit string.
     */
    public static String formatDistance(final Context context, final double distance) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (distance >= 1000) {
            return df.format(distance / 1000) + context.getString(R.string.tip_kilometer);
        }
        return distance + context.getString(R.string.tip_meter);
    }

    // Haversine distance in whole meters between the saved user location and "first,second" coordinates
    public static double distanceToUserLocation(final Context context, final String location) {
        LocationInfo info = getUserLocation(context);
        // -1 signals that one end is unknown: no saved location, or an empty or literal "null"
        // target.
        if (info == null || TextUtils.isEmpty(location) || location.equals("null")) {
            return -1;
        }
        // The target is read as "lat,lon", with the first field taken as latitude to match the
        // user's point.
        String[] locs = location.split(",");
        double lat1 = Double.valueOf(info.getLat());// User
        double lon1 = Double.valueOf(info.getLon());
        double lat2 = Double.valueOf(locs[0]);
        double lon2 = Double.valueOf(locs[1]);
        // Earth radius in metres. Two points one degree of latitude apart give 6378137 × π/180 ≈
        // 111319.49 m, which the last step turns into 111319.
        double radius = 6378137;
        double rad = Math.PI / 180.0;
        lat1 = lat1 * rad;
        lon1 = lon1 * rad;
        lat2 = lat2 * rad;
        lon2 = lon2 * rad;
        double a = Math.pow(Math.sin((lat1 - lat2) / 2), 2);
        double b = Math.cos(lat1) * Math.cos(lat2);
        double c = Math.pow(Math.sin((lon1 - lon2) / 2), 2);
        double d = 2 * Math.asin(Math.sqrt(a + (b * c))) * radius;
        // Math.round yields a long, and dividing it by 10000 is integer division, so the fraction
        // is dropped before the value widens back to double.
        long e = Math.round(d * 10000) / 10000;
        return e;
    }

    /*
     * Returns orig_rush_count / curr_rush_count * 10 rounded half up, 10 when the current count is empty,
     * "null" or "0.00", and 0 when a count cannot be parsed.
     */
    public static int calculateRatio(final String curr_rush_count, final String orig_rush_count) {
        try {
            // A missing or "0.00" current count short-circuits to 10 before any division. Other
            // zero spellings such as "0" give Infinity, which BigDecimal rejects, so they end at
            // 0.
            if (TextUtils.isEmpty(curr_rush_count) || curr_rush_count.equals("null") || curr_rush_count.equals("0.00")) {
                return 10;
            }
            float a = Float.valueOf(orig_rush_count);
            float b = Float.valueOf(curr_rush_count);
            float c = (a / b) * 10;
            // Rounding goes through the float's decimal string so that HALF_UP applies to the
            // digits shown. For example, 75 over 100 gives 7.5 and then 8.
            String retc = String.valueOf(c);
            BigDecimal bd = new BigDecimal(retc);
            bd = bd.setScale(0, RoundingMode.HALF_UP);
            retc = bd.toString();
            return Integer.parseInt(retc);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    /**
     * Commits synchronously, like putBasePref; removing a key that was never stored leaves the
     * file unchanged.
     */
    public static void removePref(Context context, String key) {
        if (basePrefs == null) {
            basePrefs = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
        }
        Editor editor = basePrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putBasePref(Context context, String key, String value) {
        if (basePrefs == null) {
            basePrefs = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
        }
        Editor editor = basePrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null for a key that was never stored.
     */
    public static String getBasePref(Context context, String key) {
        if (basePrefs == null) {
            basePrefs = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
        }
        return basePrefs.getString(key, null);
    }

    public static void setTimelineTotal(Context context, String value) {
        putBasePref(context, "timeline_total", value);
    }

    public static String getTimelineTotal(Context context) {
        return getBasePref(context, "timeline_total");
    }
    
    public static void setMessageTotal(Context context, String value) {
        putBasePref(context, "message_total", value);
    }

    public static String getMessageTotal(Context context) {
        return getBasePref(context, "message_total");
    }
    
    /**
     * setPref and getPref accept any key in the same base_pref file as the named accessors, so
     * they can read or overwrite those values too.
     */
    public static void setPref(Context context, String key, String value) {
        putBasePref(context, key, value);
    }

    public static String getPref(Context context, String key) {
        return getBasePref(context, key);
    }
    
    public static void setWeiboFriendsCount(Context context, String value) {
        putBasePref(context, "pref_key_weibo_friends_count", value);
    }

    public static String getWeiboFriendsCount(Context context) {
        return getBasePref(context, "pref_key_weibo_friends_count");
    }
    
    public static void setCity(Context context, String value) {
        putBasePref(context, "city", value);
    }

    public static String getCity(Context context) {
        return getBasePref(context, "city");
    }

    public static void setSearchHint(Context context, String value) {
        putBasePref(context, "pref_key_search_hint", value);
    }

    public static String getSearchHint(Context context) {
        return getBasePref(context, "pref_key_search_hint");
    }
    
    /**
     * Opened lazily like basePrefs, but backs the separate "setting_pref" file, which holds only
     * the flow mode flag.
     */
    private static SharedPreferences settingPrefs;
    public static void setFlowMode(Context context, boolean value) {
        if (settingPrefs == null) {
            settingPrefs = context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE);
        }
        Editor editor = settingPrefs.edit();
        editor.putBoolean("flowmode", value);
        editor.commit();
    }

    /**
     * Defaults to false when the flag was never saved.
     */
    public static boolean isFlowMode(Context context) {
        if (settingPrefs == null) {
            settingPrefs = context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE);
        }
        return settingPrefs.getBoolean("flowmode", false);
    }
}
