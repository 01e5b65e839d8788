/*
 * Content URIs for the provider's location and myzone tables; the _ID column name comes from
 * BaseColumns.
 */
package cn.m15.app.sanbailiang.city;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LocationContract implements BaseColumns {
    public static final Uri LOCATION_URI = Uri.parse("content://cn.m15.app.sanbailiang.LocationProvider/location");
    public static final Uri MYZONE_URI = Uri.parse("content://cn.m15.app.sanbailiang.LocationProvider/myzone");
}
