/*
 * Applies the feed DAO's delete-or-update adapter to one Feed inside a transaction and returns the
 * number of rows affected.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class EntityDeleteCallable implements Callable {
	public final FeedDao dao;
	public final Feed entity;

	public EntityDeleteCallable(FeedDao feedDao, Feed feed) {
		this.dao = feedDao;
		this.entity = feed;
	}

	@Override
	@NonNull
	public Integer call() {
		FeedDao feedDao = this.dao;
		RoomDatabase roomDatabase = feedDao.__db;
		roomDatabase.beginTransaction();
		try {
			int count = feedDao.__deleteOrUpdateAdapterOfFeed.handle(this.entity);
			// An exception from handle skips this call, so endTransaction in finally rolls back.
			roomDatabase.setTransactionSuccessful();
			return Integer.valueOf(count);
		} finally {
			roomDatabase.endTransaction();
		}
	}
}
