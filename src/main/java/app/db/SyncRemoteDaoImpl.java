/*
 * Writes sync_remote rows for suspending callers: each method passes CoroutinesRoom.execute a
 * block that runs one adapter inside runInTransaction, and the caller resumes with that adapter's
 * result. The three adapters are built once in the constructor and reused by every call.
 */
package app.db;

import androidx.room.CoroutinesRoom;

import app.feed.db.EntityInserter;
import app.feed.db.FileSystemAdapter;
import app.feed.db.SyncRemote;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

/** sync_remote DAO: the sync account; deleting it deletes its marks, feeds and devices. */
public final class SyncRemoteDaoImpl implements SyncRemoteDao {
    public final AppDatabase_Impl database;
    /**
     * Field initializers run before the constructor body, so this exists by the time the adapters
     * are given this DAO.
     */
    public final FileSystemAdapter converters = new FileSystemAdapter(15);
    public final EntityInserter insertAdapter;
    public final UpdateAdapter updateAdapter;
    public final EntityAdapter deleteAdapter;

    public SyncRemoteDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInserter(this, database, 3);
        this.updateAdapter = new UpdateAdapter(this, database, 1);
        this.deleteAdapter = new EntityAdapter(database, 7);
    }

    @Override
    public Object insert(SyncRemote syncRemote, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> insertAdapter.insertAndReturnId(syncRemote)), continuation);
    }

    @Override
    public Object update(SyncRemote syncRemote, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> updateAdapter.handle(syncRemote)), continuation);
    }

    @Override
    public Object delete(SyncRemote syncRemote, Continuation<? super Integer> continuation) {
        // The transaction makes the row's removal and everything removed with it commit together
        // or not at all.
        return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> deleteAdapter.handle(syncRemote)), continuation);
    }
}
