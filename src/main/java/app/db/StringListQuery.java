/*
 * Runs a prepared query on the feed item DAO's database and collects the first column of every row
 * into a list of strings.
 */
package app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringListQuery implements Callable {
	public final FeedItemDaoImpl dao;
	public final RoomSQLiteQuery query;

	public StringListQuery(FeedItemDaoImpl feedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = feedDaoImpl;
		this.query = roomSQLiteQuery;
	}

	@Override
	@NonNull
	public List<String> call() {
		RoomSQLiteQuery roomSQLiteQuery = this.query;
		Cursor cursor = DBUtil.query(this.dao.database, roomSQLiteQuery, false, null);
		try {
			// The list is sized from the row count; an empty result gives an empty list, never
			// null.
			ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				// SQL NULL values are kept as null entries, so the list length always equals the
				// row count.
				String string = cursor.isNull(0) ? null : cursor.getString(0);
				arrayList.add(string);
			}
			return arrayList;
		} finally {
			cursor.close();
			roomSQLiteQuery.release();
		}
	}
}
