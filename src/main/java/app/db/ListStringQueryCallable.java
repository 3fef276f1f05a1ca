/*
 * Runs a prepared Room query against the RemoteReadMarkDaoImpl database and returns column 0 of
 * each row as a String. It cleans up the cursor and the query once the single pass ends.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListStringQueryCallable implements Callable {
    public final RemoteReadMarkDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ListStringQueryCallable(RemoteReadMarkDaoImpl remoteReadMarkDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = remoteReadMarkDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public List<String> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // For a NULL in column 0, the Android cursor yields null, so the list may hold
                // null entries despite the @NonNull on the list itself.
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query is released here, so this instance is used for one execution only.
            this.query.release();
        }
    }
}
