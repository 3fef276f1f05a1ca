/*
 * Inserts one SyncEntity through the sync DAO's insert adapter within a transaction and returns
 * the new row id.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertCallable implements Callable {
	public final SyncDaoImpl dao;
	public final SyncEntity syncEntity;

	public InsertCallable(SyncDaoImpl syncDaoImpl, SyncEntity syncEntity) {
		this.dao = syncDaoImpl;
		this.syncEntity = syncEntity;
	}

	@Override
	@NonNull
	public Long call() {
		SyncDaoImpl syncDaoImpl = this.dao;
		RoomDatabase roomDatabase = syncDaoImpl.__db;
		roomDatabase.beginTransaction();
		try {
			Long insertedId = syncDaoImpl.__insertAdapterOfSyncEntity.insertAndReturnId(this.syncEntity);
			// Reached only if the insert succeeds; otherwise endTransaction in finally rolls back
			// and the exception propagates.
			roomDatabase.setTransactionSuccessful();
			return insertedId;
		} finally {
			roomDatabase.endTransaction();
		}
	}
}
