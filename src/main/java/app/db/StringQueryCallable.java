/*
 * Runs a prepared Room query on the BlocklistDaoImpl database and returns column 0 of every row as
 * a String.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringQueryCallable implements Callable {
    public final BlocklistDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StringQueryCallable(BlocklistDaoImpl blocklistDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = blocklistDaoImpl;
        this.query = roomSQLiteQuery;
    }

    // The query is released once this callable is collected, not after each call.
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public List<String> call() {
        // Each call opens a new cursor from the same query object. That works only because the
        // query is not released here.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL in column 0 comes back as null from the cursor and is added as is.
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed. The query stays bound and usable for further calls on
            // this instance.
            cursor.close();
        }
    }
}
