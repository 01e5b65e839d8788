/*
 * Read-only content provider over the location and myzone tables of location.db. Each query opens
 * that file afresh with a LeaklessCursorFactory, so the returned cursor owns the connection and
 * closing it closes the database. URI patterns map to codes 0 to 5, and each code chooses its
 * table, filtering and grouping; insert, update and delete change nothing.
 */
package cn.m15.app.sanbailiang.city;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class LocationProvider extends ContentProvider {
    /**
     * Codes: 0 is location, 1 is location with one segment, 2 is location/column/value, 3 is
     * myzone, 4 is myzone with a prov value, 5 is myzone with the univ value in the last segment.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "location", 0);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "location/*", 1);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "location/*/*", 2);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "myzone", 3);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "myzone/*", 4);
        uriMatcher.addURI("cn.m15.app.sanbailiang.LocationProvider", "myzone/*/*", 5);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Only codes 1 and 2 have a MIME type; every other URI, including the bare table URIs,
        // throws IllegalArgumentException.
        String type;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/vnd.location";
                break;
            case 2:
                type = "vnd.android.cursor.item/vnd.location.selection";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;
        Log.d("-------", String.valueOf(uriMatcher.match(uri)));
        // appendSelectionArgs below reads the length of the caller's args, so none is an empty array.
        final String[] callerArgs = selectionArgs == null ? new String[0] : selectionArgs;
        SQLiteDatabase database = null;
        database = SQLiteDatabase.openDatabase("/data/data/cn.m15.app.sanbailiang/databases/location.db", new LeaklessCursorFactory(
                this), SQLiteDatabase.OPEN_READONLY);
        if (database == null) {
            return cursor;
        }
        switch (uriMatcher.match(uri)) {
            case 0:
                // Distinct rows grouped by city and sorted by city descending; the caller's
                // sortOrder is ignored.
                cursor = database.query(true, "location", projection, selection, selectionArgs, "city", null, "city DESC", null);
                break;
            case 1:
                // The path segment does not narrow the query and no order is applied; only the
                // caller's selection filters rows.
                cursor = database.query("location", projection, selection, selectionArgs, null, null, null, null);
                break;
            case 2:
                final String sCityName = uri.getPathSegments().get(1);
                final String sCityKey = uri.getPathSegments().get(2);
                // The first segment names the column, quoted by quoteIdentifier, and the second is
                // bound as the first argument ahead of the caller's. Example: location/parent_id/5
                // gives "parent_id"=? with args ["5"].
                cursor = database.query("location", projection, quoteIdentifier(sCityName) + "=?" + (!TextUtils.isEmpty(selection) ? "AND(" + selection + ")" : ""), DatabaseUtils.appendSelectionArgs(new String[]{sCityKey}, callerArgs), null, null, sortOrder);
                break;
            case 3:
                cursor = database.query(true, "myzone", projection, selection, selectionArgs, "prov", null, "prov DESC", null);
                break;
            case 4:
                // Distinct myzone rows whose prov equals the single path segment, with the
                // caller's arguments bound after it.
                cursor = database.query(true, "myzone", projection, "prov = ?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), DatabaseUtils.appendSelectionArgs(new String[]{uri.getPathSegments().get(1)}, callerArgs), null, null, null, null);
                break;
            case 5:
                // Matches univ against the second segment; the first segment is not used.
                cursor = database.query("myzone", projection, "univ=?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), DatabaseUtils.appendSelectionArgs(new String[]{uri.getPathSegments().get(2)}, callerArgs), null, null, null);
                break;
            default:
                Log.d("!!!!!!", "Unknown URI" + uri);
                // No cursor will own this connection, so it is closed here before the exception
                // leaves.
                database.close();
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside, so a"b becomes "a""b" and is
     * read as one identifier.
     */
    private static String quoteIdentifier(final String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
