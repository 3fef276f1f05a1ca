/*
 * Returns the first column of the first row of a prepared query as a Long, or null when the result
 * is empty or that value is NULL. The cursor is closed and the query released after each call,
 * whatever the outcome.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class FirstLongQuery implements Callable<Long> {
    public final FeedDao database;

    public final RoomSQLiteQuery sqlQuery;

    public FirstLongQuery(final FeedDao database, final RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    @Nullable
    @Override
    public Long call() {
        final AppDatabase_Impl appDatabase = this.database.__db;
        final RoomSQLiteQuery sqlQuery = this.sqlQuery;
        final Cursor query = DBUtil.query(appDatabase, sqlQuery, false, null);
        try {
            Object value;
            // The isNull check keeps NULL from reading as 0 through getLong.
            if (query.moveToFirst() && !query.isNull(0)) {
                value = query.getLong(0);
            }
            else {
                value = null;
            }
            return (Long)value;
        }
        finally {
            query.close();
            sqlQuery.release();
        }
    }
}
