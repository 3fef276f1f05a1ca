/*
 * Runs a prepared Room query and maps each result row to a RemoteReadMarkReadyToBeApplied. Column
 * 0 becomes the id and column 1 becomes feedItemId, so the query must select exactly those two
 * columns in that order.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListEntityQueryCallable implements Callable {
    public final RemoteReadMarkDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ListEntityQueryCallable(RemoteReadMarkDaoImpl remoteReadMarkDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = remoteReadMarkDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public List<RemoteReadMarkReadyToBeApplied> call() {
        // The third argument false asks DBUtil not to copy the cursor into memory, and no
        // cancellation signal is given. Rows are therefore read straight from the live cursor.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The list is sized from the row count up front. An empty result gives an empty list,
            // not null.
            ArrayList<RemoteReadMarkReadyToBeApplied> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RemoteReadMarkReadyToBeApplied remoteReadMarkReadyToBeApplied = new RemoteReadMarkReadyToBeApplied();
                remoteReadMarkReadyToBeApplied.id = 0L;
                remoteReadMarkReadyToBeApplied.feedItemId = 0L;
                remoteReadMarkReadyToBeApplied.id = cursor.getLong(0);
                remoteReadMarkReadyToBeApplied.feedItemId = cursor.getLong(1);
                arrayList.add(remoteReadMarkReadyToBeApplied);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query handed back to Room in the same finally, so both
            // happen whether mapping succeeds or throws. After that, the query object is not run
            // again by this instance.
            cursor.close();
            this.query.release();
        }
    }
}
