/*
 * Runs its prepared Room query against the database held in the DAO's __db field, so each instance
 * is tied to one DAO and one query.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Collects column 0 of every row as a long. It returns an empty list, never null, when there are
 * no rows.
 */
public final class FeedIdListQuery implements Callable<List<Long>> {
    public final FeedDao database;

    public final RoomSQLiteQuery sqlQuery;

    public FeedIdListQuery(final FeedDao database, final RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    @NonNull
    @Override
    public List<Long> call() {
        final AppDatabase_Impl appDatabase = this.database.__db;
        final RoomSQLiteQuery sqlQuery = this.sqlQuery;
        // With false and null, the cursor is used as returned and the query has no cancellation
        // signal.
        final Cursor query = DBUtil.query(appDatabase, sqlQuery, false, null);
        try {
            // The list is presized from the row count, so it needs no growth while filling.
            final ArrayList list = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, and an empty
            // result skips the loop.
            while (query.moveToNext()) {
                // getLong(0) reads the first selected column, whatever its name.
                list.add(query.getLong(0));
            }
            return list;
        }
        finally {
            // The query is released after one run, so this instance must not be called again.
            query.close();
            sqlQuery.release();
        }
    }
}
