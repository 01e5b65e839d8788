/*
 * Column names used as projection keys in location queries against the provider.
 */
package cn.m15.app.sanbailiang.city;

public final class CityPlaceholder {
    public static final String AREA = "area";
    public static final String CITY = "city";
    public static final String PINYIN = "pinyin";
    public static final String PROV = "prov";
}
