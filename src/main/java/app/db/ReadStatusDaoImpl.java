/*
 * Writes read_status_synced rows for suspending callers: each method hands CoroutinesRoom.execute
 * a block that runs one adapter call inside runInTransaction, and the caller resumes with that
 * call's result. insert resumes with the row id from the insertion adapter, while delete and
 * update resume with the Integer the entity adapter reports.
 */
package app.db;

import androidx.room.CoroutinesRoom;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

/** read_status_synced DAO: which items' read status was already sent to a sync remote. */
public final class ReadStatusDaoImpl implements ReadStatusSyncedDao {
    public final AppDatabase_Impl database;
    public final SyncInsertAdapter insertAdapter;
    public final EntityAdapter deleteAdapter;
    public final EntityAdapter updateAdapter;
    public final SqlStatements deleteStatement;

    public ReadStatusDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        // Kind 0 makes SyncInsertAdapter target read_status_synced with INSERT OR IGNORE, so a row
        // that conflicts with an existing key is skipped instead of raising an error.
        this.insertAdapter = new SyncInsertAdapter(database, 0);
        this.deleteAdapter = new EntityAdapter(database, 2);
        this.updateAdapter = new EntityAdapter(database, 3);
        this.deleteStatement = new SqlStatements(database, 25);
    }

    @Override
    public Object delete(ReadStatusSynced status, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> deleteAdapter.handle(status)), continuation);
    }

    @Override
    public Object insert(ReadStatusSynced status, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> insertAdapter.insertAndReturnId(status)), continuation);
    }

    @Override
    public Object update(ReadStatusSynced status, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> updateAdapter.handle(status)), continuation);
    }
}
