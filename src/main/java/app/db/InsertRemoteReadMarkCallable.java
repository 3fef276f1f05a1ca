/*
 * Reaches the database and the insert adapter through the RemoteReadMarkDaoImpl it is built with,
 * so it works only with that DAO's fields.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Inserts one RemoteReadMark through insertionAdapter inside its own transaction and returns the
 * new row id, or -1 when an equal mark is already stored.
 */
public final class InsertRemoteReadMarkCallable implements Callable<Long> {
    public final RemoteReadMarkDaoImpl dao;
    public final RemoteReadMark remoteReadMark;

    public InsertRemoteReadMarkCallable(RemoteReadMarkDaoImpl remoteReadMarkDaoImpl, RemoteReadMark remoteReadMark) {
        this.dao = remoteReadMarkDaoImpl;
        this.remoteReadMark = remoteReadMark;
    }

    @Override
    @NonNull
    public Long call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            long id = this.dao.insertionAdapter.insertAndReturnId(this.remoteReadMark);
            // Only a successful insert marks the transaction for commit. If insertAndReturnId
            // throws, endTransaction rolls back and the exception reaches the caller.
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
