/*
 * Deletes one SyncEntity through the sync DAO's delete adapter inside a database transaction and
 * returns how many rows were removed.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
	public final SyncDaoImpl dao;
	public final SyncEntity syncEntity;

	public DeleteCallable(SyncDaoImpl syncDaoImpl, SyncEntity syncEntity) {
		this.dao = syncDaoImpl;
		this.syncEntity = syncEntity;
	}

	@Override
	@NonNull
	public Integer call() {
		SyncDaoImpl syncDaoImpl = this.dao;
		RoomDatabase roomDatabase = syncDaoImpl.__db;
		roomDatabase.beginTransaction();
		try {
			int count = syncDaoImpl.__deleteAdapterOfSyncEntity.handle(this.syncEntity);
			// Marked successful only after handle returns; if handle throws, endTransaction rolls
			// the delete back.
			roomDatabase.setTransactionSuccessful();
			return Integer.valueOf(count);
		} finally {
			roomDatabase.endTransaction();
		}
	}
}
