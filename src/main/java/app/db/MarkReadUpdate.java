/*
 * Writes a read time for one feed item with FeedItemDaoImpl's shared readMarkQuery. A new instance
 * is built for each FeedItemDaoImpl.markAsRead(long) call and run through CoroutinesRoom. call
 * binds the parameters, opens its own transaction and releases the statement, in that order. The
 * parameter numbers must keep matching the placeholders in the statement's SQL.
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
 * Runs readMarkQuery once: the converted timestamp is parameter 1 and the id is parameter 2.
 */
public final class MarkReadUpdate implements Callable {
    public final FeedItemDaoImpl dao;
    public final long id;
    public final Instant timestamp;

    /**
     * The constructor takes the time before the id, while the DAO method takes the id first.
     */
    public MarkReadUpdate(FeedItemDaoImpl feedDaoImpl, Instant instant, long id) {
        this.dao = feedDaoImpl;
        this.timestamp = instant;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.readMarkQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null from the converter binds NULL, so the column can be cleared as well as set.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        acquire.bindLong(2, this.id);
        // The outer finally returns the statement to readMarkQuery even if the transaction cannot
        // begin.
        try {
            roomDatabase.beginTransaction();
            try {
                // The affected-row count is dropped, so an id with no row completes without error.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // Ending without setTransactionSuccessful, as happens after a throw, rolls the
                // update back.
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.readMarkQuery.release(acquire);
        }
    }
}
