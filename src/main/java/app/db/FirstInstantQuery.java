/*
 * Reads the first column of the first row of a prepared query and converts it to an Instant
 * through FileSystemAdapter.longToInstant, returning null when there are no rows. A NULL value is
 * passed to the converter as a null Long. Unlike the list and lookup callables, call() closes only
 * the cursor and keeps the query, so the same instance can be called repeatedly.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class FirstInstantQuery implements Callable<Instant> {
    public final FeedDao database;

    public final RoomSQLiteQuery sqlQuery;

    public FirstInstantQuery(final FeedDao database, final RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    // The query is released when this object is collected, not after each call
    @Override
    public final void finalize() {
        this.sqlQuery.release();
    }

    @Nullable
    @Override
    public Instant call() {
        final AppDatabase_Impl appDatabase = this.database.__db;
        final RoomSQLiteQuery sqlQuery = this.sqlQuery;
        final Cursor query = DBUtil.query(appDatabase, sqlQuery, false, null);
        // Stays null; returned when moveToFirst finds no row.
        Instant emptyResult = null;
        try {
            Instant instant;
            if (query.moveToFirst()) {
                Long value;
                if (query.isNull(0)) {
                    value = null;
                }
                else {
                    value = query.getLong(0);
                }
                instant = FileSystemAdapter.longToInstant(value);
            }
            else {
                instant = emptyResult;
            }
            return instant;
        }
        finally {
            query.close();
        }
    }
}
