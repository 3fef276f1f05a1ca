/*
 * Runs a prepared Room query on the FeedItemDaoImpl database and collects column 0 of every row as
 * a Long. The cursor is closed and the query released after one pass.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListLongQueryCallable implements Callable {
    public final FeedItemDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ListLongQueryCallable(FeedItemDaoImpl feedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = feedDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public List<Long> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The capacity comes from the cursor's row count. No rows yields an empty list.
            ArrayList<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing in the finally returns the query to Room even when reading a row throws.
            this.query.release();
        }
    }
}
