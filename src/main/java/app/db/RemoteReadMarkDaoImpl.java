/*
 * Implements the remote-read-mark DAO by wiring per-instance helpers to the app's Room database.
 * Each public method wraps its work in a Callable and hands it to CoroutinesRoom, which suspends
 * the caller while Room runs it. The callables reach back into this object's public fields, so the
 * fields must be set before any method is called.
 */
package app.db;

import androidx.room.CoroutinesRoom;

import app.feed.db.EntityInserter;
import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

public final class RemoteReadMarkDaoImpl implements RemoteReadMarkDao {
    public final FileSystemAdapter __converters = new FileSystemAdapter(1);
    public final EntityAdapter deletionAdapter;
    public final SqlStatements deleteOldStatement;
    public final AppDatabase_Impl database;
    public final EntityInserter insertionAdapter;

    public RemoteReadMarkDaoImpl(AppDatabase_Impl appDatabase) {
        this.database = appDatabase;
        // The trailing ints select which behaviour each shared helper class takes.
        this.insertionAdapter = new EntityInserter(this, appDatabase, 2);
        this.deletionAdapter = new EntityAdapter(appDatabase, 5);
        // Id 27 is the remote_read_mark delete with "timestamp < ?", used by DeleteByTimeCallable.
        this.deleteOldStatement = new SqlStatements(appDatabase, 27);
    }

    @Override
    public Object delete(RemoteReadMark remoteReadMark, Continuation<? super Integer> continuation) {
        DeleteRemoteReadMarksCallable callable = new DeleteRemoteReadMarksCallable(this, remoteReadMark);
        // Passing true asks Room to run the callable as a transaction. The returned Object is
        // either the result or the coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object insert(RemoteReadMark remoteReadMark, Continuation<? super Long> continuation) {
        InsertRemoteReadMarkCallable callable = new InsertRemoteReadMarkCallable(this, remoteReadMark);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
