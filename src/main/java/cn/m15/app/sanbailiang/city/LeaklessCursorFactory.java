/*
 * Cursor factory given to SQLiteDatabase.openDatabase so that every cursor that database creates
 * is a LeaklessCursor, which closes the database when the cursor is closed; the provider is passed
 * through to each cursor unchanged.
 */
package cn.m15.app.sanbailiang.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class LeaklessCursorFactory
        implements SQLiteDatabase.CursorFactory {
    final LocationProvider provider;

    public LeaklessCursorFactory(final LocationProvider LocationProvider) {
        this.provider = LocationProvider;
    }

    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery,
            final String editTable,
            final SQLiteQuery query) {
        return new LeaklessCursor(this.provider,
                db, masterQuery, editTable, query);
    }
}
