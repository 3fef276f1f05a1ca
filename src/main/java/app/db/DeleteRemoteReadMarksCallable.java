/*
 * Deletes one RemoteReadMark through the DAO's deletionAdapter inside an explicit transaction and
 * returns the int that handle() reports.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DeleteRemoteReadMarksCallable implements Callable {
    public final RemoteReadMarkDaoImpl dao;
    public final RemoteReadMark remoteReadMark;

    public DeleteRemoteReadMarksCallable(RemoteReadMarkDaoImpl remoteReadMarkDaoImpl, RemoteReadMark remoteReadMark) {
        this.dao = remoteReadMarkDaoImpl;
        this.remoteReadMark = remoteReadMark;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Integer call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped, so endTransaction in the
            // finally rolls the deletion back.
            int handle = this.dao.deletionAdapter.handle(this.remoteReadMark);
            roomDatabase.setTransactionSuccessful();
            return handle;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
