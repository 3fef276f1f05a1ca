/*
 * Inserts one Feed through the feed DAO's insert adapter inside a transaction and returns the new
 * row id.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class EntityInsertCallable implements Callable {
	public final FeedDao dao;
	public final Feed entity;

	public EntityInsertCallable(FeedDao feedDao, Feed feed) {
		this.dao = feedDao;
		this.entity = feed;
	}

	@Override
	@NonNull
	public Long call() {
		FeedDao feedDao = this.dao;
		RoomDatabase roomDatabase = feedDao.__db;
		roomDatabase.beginTransaction();
		try {
			// insertAndReturnId gives the rowid of the new row; if it throws, the transaction is
			// never marked successful and is rolled back.
			Long insertedId = feedDao.__insertAdapterOfFeed.insertAndReturnId(this.entity);
			roomDatabase.setTransactionSuccessful();
			return insertedId;
		} finally {
			roomDatabase.endTransaction();
		}
	}
}
