/*
 * Deletes rows from remote_read_mark whose timestamp is earlier than a given Instant and returns
 * how many rows went. It uses the DAO's shared deleteOldStatement, which RemoteReadMarkDaoImpl
 * builds as SqlStatements id 27 ("timestamp < ?"), and runs it inside one transaction.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class DeleteByTimeCallable implements Callable {
    public final RemoteReadMarkDaoImpl dao;
    public final Instant timestamp;

    public DeleteByTimeCallable(RemoteReadMarkDaoImpl remoteReadMarkDaoImpl, Instant instant) {
        this.dao = remoteReadMarkDaoImpl;
        this.timestamp = instant;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Integer call() {
        RemoteReadMarkDaoImpl remoteReadMarkDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = remoteReadMarkDaoImpl.deleteOldStatement;
        RoomDatabase roomDatabase = remoteReadMarkDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The Instant goes through the same converter as stored values. If the converter returns
        // null, parameter 1 is bound as SQL NULL. Then "timestamp < NULL" is never true, so the
        // call deletes nothing and returns 0.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        try {
            roomDatabase.beginTransaction();
            try {
                // executeUpdateDelete gives the count of deleted rows. That count is boxed and
                // returned only after the transaction is marked successful.
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                roomDatabase.setTransactionSuccessful();
                return valueOf;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.deleteOldStatement.release(acquire);
        }
    }
}
