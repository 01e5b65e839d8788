/*
 * SQLite cursor that also closes the database it was opened from, so the connection the provider
 * opens for each query lives exactly as long as its cursor.
 */
package cn.m15.app.sanbailiang.city;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public final class LeaklessCursor
        extends SQLiteCursor {
    final LocationProvider provider;
    public LeaklessCursor(final LocationProvider LocationProvider,
            final SQLiteDatabase db,
            final SQLiteCursorDriver driver,
            final String editTable,
            final SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.provider = LocationProvider;
    }

    @Override
    public final void close() {
        // The database reference is taken before super.close() so it is still at hand afterwards
        // to be logged and closed.
        final SQLiteDatabase database = getDatabase();
        super.close();
        if (database != null) {
            Log.d("LeaklessCursor", "Closing LeaklessCursor: " + database.getPath());
            database.close();
        }
    }
}
