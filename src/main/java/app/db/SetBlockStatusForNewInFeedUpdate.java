/*
 * Runs one write through BlocklistDaoImpl's shared blockStatusForNewInFeedStatement: call()
 * acquires the statement, converts the Instant with FileSystemAdapter.instantToLong, binds it and
 * the feed id, then executes inside a transaction before releasing the statement. The caller gets
 * only Unit and the changed-row count is dropped, so a feed id that matches no row ends without
 * error.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the statement held in blockStatusForNewInFeedStatement once: the converted timestamp is parameter 1 and the
 * feed id is parameter 2.
 */
public final class SetBlockStatusForNewInFeedUpdate implements Callable {
    public final BlocklistDaoImpl dao;
    public final long feedId;
    public final Instant timestamp;

    public SetBlockStatusForNewInFeedUpdate(BlocklistDaoImpl blocklistDaoImpl, Instant instant, long feedId) {
        this.dao = blocklistDaoImpl;
        this.timestamp = instant;
        this.feedId = feedId;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        BlocklistDaoImpl blocklistDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = blocklistDaoImpl.blockStatusForNewInFeedStatement;
        RoomDatabase roomDatabase = blocklistDaoImpl.database;
        // The outer finally hands the acquired statement back to blockStatusForNewInFeedStatement, whether the
        // transaction commits, rolls back or never starts.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        // A null converted value binds SQL NULL instead of failing.
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        // Bound before the transaction begins; binding needs only the acquired statement, not a
        // transaction.
        acquire.bindLong(2, this.feedId);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marking success is what makes endTransaction commit; if executeUpdateDelete
                // throws, this line is skipped and the change rolls back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.blockStatusForNewInFeedStatement.release(acquire);
        }
    }
}
