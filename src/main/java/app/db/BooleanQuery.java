/*
 * Runs a prepared Room query on the feed item DAO's database and reads the first column of the
 * first row as a Boolean.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BooleanQuery implements Callable {
	public final FeedItemDaoImpl dao;
	public final RoomSQLiteQuery query;

	public BooleanQuery(FeedItemDaoImpl feedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = feedDaoImpl;
		this.query = roomSQLiteQuery;
	}

	@Override
	@Nullable
	public Boolean call() {
		RoomSQLiteQuery roomSQLiteQuery = this.query;
		// Stays null when there is no row or the first column is SQL NULL; any nonzero integer,
		// for example 2, gives true.
		Boolean result = null;
		Cursor cursor = DBUtil.query(this.dao.database, roomSQLiteQuery, false, null);
		try {
			if (cursor.moveToFirst()) {
				Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
				if (value != null) {
					result = value.intValue() != 0;
				}
			}
			return result;
		} finally {
			cursor.close();
			roomSQLiteQuery.release();
		}
	}
}
