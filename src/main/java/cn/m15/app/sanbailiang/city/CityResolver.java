/*
 * Static lookups against the location content provider, each building a LOCATION_URI path and
 * reading the returned cursor. getCityId chains three queries: getProvinceByCity finds the
 * province name, the rows with parent_id 1 give that province's _id, and that province's children
 * give the city's _id. queryAreas feeds that id into a parent_id query, and hasAreas counts its
 * rows. Lookups that match nothing fall back to 0 or an empty string instead of throwing, so an
 * unknown city leads to queries on parent_id 0.
 */
package cn.m15.app.sanbailiang.city;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;

public final class CityResolver {
    /**
     * The two-segment path matches the provider's column/value pattern and selects rows whose
     * parent_id equals the city id; the caller owns the returned cursor and must close it, which
     * also closes its database.
     */
    public static Cursor queryAreas(final Context context, final String cityKey) {
        int cityId = getCityId(context, cityKey);
        Uri cityUri = Uri.parse(LocationContract.LOCATION_URI + "/parent_id/" + cityId);
        Cursor cursor = context.getContentResolver().query(cityUri, new String[]{CityPlaceholder.AREA}, null, null, null);
        return cursor;
    }

    @SuppressWarnings("rawtypes")
    public static ArrayList listCities(final Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final ContentResolver provinceResolver = context.getContentResolver();
        ArrayList<Pair<Integer, String>> provinceData = new ArrayList<Pair<Integer, String>>();
        Uri provinceUri = Uri.parse(LocationContract.LOCATION_URI + "/prov");
        // The single-segment path takes the provider's plain query branch, so the explicit
        // selection parent_id = 1 is what picks out the province rows.
        Cursor provinceCursor = provinceResolver.query(provinceUri, new String[]{CityPlaceholder.PROV, LocationContract._ID}, "parent_id = 1", null, null);
        if (provinceCursor != null) {
            while (provinceCursor.moveToNext()) {
                int provinceNameIndex = provinceCursor.getColumnIndex(CityPlaceholder.PROV);
                int provinceIdIndex = provinceCursor.getColumnIndex(LocationContract._ID);
                provinceData.add(new Pair<Integer, String>(Integer.valueOf(provinceCursor.getInt(provinceIdIndex)), provinceCursor.getString(provinceNameIndex)));
            }
            provinceCursor.close();
        }

        ArrayList<Pair<String, String>> cityData = new ArrayList<Pair<String, String>>();

        for (Pair pair : provinceData) {
            // The bare LOCATION_URI query is distinct, grouped by city and sorted by city
            // descending, so within each province the cities come in that order.
            Cursor cityCursor = contentResolver.query(LocationContract.LOCATION_URI, new String[]{CityPlaceholder.CITY, CityPlaceholder.PINYIN}, "parent_id = " + pair.first, null, null);
            if (cityCursor != null) {
                while (cityCursor.moveToNext()) {
                    int cityNameIndex = cityCursor.getColumnIndex(CityPlaceholder.CITY);
                    int cityPinyinIndex = cityCursor.getColumnIndex(CityPlaceholder.PINYIN);
                    cityData.add(new Pair<String, String>(cityCursor.getString(cityNameIndex), cityCursor.getString(cityPinyinIndex)));
                }
                cityCursor.close();
            }
        }
        return cityData;
    }

    /**
     * Reads the prov column of the first row whose city column equals cityName, and returns an
     * empty string when no row matches.
     */
    public static String getProvinceByCity(final Context context, final String cityName) {
        Uri cityUri = Uri.parse(LocationContract.LOCATION_URI + "/city/" + cityName);
        Cursor cursor = context.getContentResolver().query(cityUri, new String[]{CityPlaceholder.PROV}, null, null, null);
        String province = "";
        if ((cursor != null) && (cursor.moveToFirst())) {
            int provinceColumn = cursor.getColumnIndex(CityPlaceholder.PROV);
            province = cursor.getString(provinceColumn);
        }
        if (cursor != null) {
            cursor.close();
        }
        return province;
    }

    /**
     * Scans the rows whose area column equals cityKey and returns the _id of the last one whose
     * city column equals areaKey, or 0 if none does.
     */
    public static int getAreaId(final Context context, final String cityKey, final String areaKey) {
        Uri cityUri = Uri.parse(LocationContract.LOCATION_URI + "/area/" + cityKey);
        Cursor cursor = context.getContentResolver().query(cityUri, new String[]{LocationContract._ID, CityPlaceholder.CITY}, null, null, null);
        int areaId = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndex(LocationContract._ID);
                String cityName = cursor.getString(cursor.getColumnIndex(CityPlaceholder.CITY));
                if (cityName.equals(areaKey)) {
                    areaId = cursor.getInt(idColumn);
                }
            }
            cursor.close();
        }
        return areaId;
    }

    public static int getCityId(final Context context, final String cityKey) {
        String province = getProvinceByCity(context, cityKey);
        Uri cityUri = Uri.parse(LocationContract.LOCATION_URI + "/parent_id/1");
        Cursor cursor = context.getContentResolver().query(cityUri, new String[]{LocationContract._ID, CityPlaceholder.PROV}, null, null, null);
        int provinceId = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int provinceColumn = cursor.getColumnIndex(CityPlaceholder.PROV);
                int provinceIdColumn = cursor.getColumnIndex(LocationContract._ID);
                String provinceName = cursor.getString(provinceColumn);
                // Scanning continues after a match, so with duplicate province names the last
                // row's _id wins; no match leaves 0.
                if (provinceName.equals(province)) {
                    provinceId = cursor.getInt(provinceIdColumn);
                }
            }
            cursor.close();
        }

        // Example: if the province's _id is 5, this queries location/parent_id/5 and keeps the _id
        // of the child whose city equals cityKey.
        cityUri = Uri.parse(LocationContract.LOCATION_URI + "/parent_id/" + provinceId);
        cursor = context.getContentResolver().query(cityUri, new String[]{LocationContract._ID, CityPlaceholder.CITY}, null, null, null);
        int cityId = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int cityColumn = cursor.getColumnIndex(CityPlaceholder.CITY);
                int idColumn = cursor.getColumnIndex(LocationContract._ID);
                String childCityName = cursor.getString(cityColumn);
                if (childCityName.equals(cityKey)) {
                    cityId = cursor.getInt(idColumn);
                }
            }
            cursor.close();
        }
        return cityId;
    }

    /**
     * True when queryAreas returns at least one row; a null cursor counts as none, and the cursor
     * is closed here.
     */
    public static boolean hasAreas(final Context context, final String cityKey) {
        final Cursor cursor = queryAreas(context, cityKey);
        int areaCount = 0;
        if (cursor != null) {
            areaCount = cursor.getCount();
            cursor.close();
        }
        return areaCount != 0;
    }
}
