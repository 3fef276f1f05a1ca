/*
 * Returns the first column of the first row of a prepared query on the feed item DAO's database,
 * as a String.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstStringQuery implements Callable {
	public final FeedItemDaoImpl dao;
	public final RoomSQLiteQuery query;

	public FirstStringQuery(FeedItemDaoImpl feedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = feedDaoImpl;
		this.query = roomSQLiteQuery;
	}

	@Override
	@Nullable
	public String call() {
		RoomSQLiteQuery roomSQLiteQuery = this.query;
		Cursor cursor = DBUtil.query(this.dao.database, roomSQLiteQuery, false, null);
		try {
			// An empty result and a SQL NULL in that column both give null.
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
		} finally {
			cursor.close();
			roomSQLiteQuery.release();
		}
	}
}
