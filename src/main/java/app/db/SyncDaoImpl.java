/*
 * Implements SyncDao by wrapping each operation in a Callable that runs in a Room transaction and
 * is executed through CoroutinesRoom, so the suspend call completes with the Callable's result.
 */
package app.db;

import androidx.room.CoroutinesRoom;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

public final class SyncDaoImpl implements SyncDao {
	public final AppDatabase_Impl __db;
	public final SyncInsertAdapter __insertAdapterOfSyncEntity;
	public final EntityAdapter __deleteAdapterOfSyncEntity;

	public SyncDaoImpl(AppDatabase_Impl database) {
		this.__db = database;
		this.__insertAdapterOfSyncEntity = new SyncInsertAdapter(database, 1);
		this.__deleteAdapterOfSyncEntity = new EntityAdapter(database, 6);
		new SqlStatements(database, 28);
	}

	@Override
	public Object delete(SyncEntity syncEntity, Continuation<? super Integer> continuation) {
		// The true argument marks the work as a transaction, so CoroutinesRoom runs it on the
		// database's transaction executor.
		return CoroutinesRoom.execute(this.__db, true, new DeleteCallable(this, syncEntity), continuation);
	}

	@Override
	public Object insert(SyncEntity syncEntity, Continuation<? super Long> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new InsertCallable(this, syncEntity), continuation);
	}
}
