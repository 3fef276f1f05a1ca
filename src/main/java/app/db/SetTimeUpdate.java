/*
 * Writes a timestamp against one feed item id through the DAO's shared readTimeQuery, inside a
 * single transaction. It returns Unit.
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
 * Runs readTimeQuery once with the converted timestamp as parameter 1 and the id as parameter 2.
 */
public final class SetTimeUpdate implements Callable {
    public final FeedItemDaoImpl dao;
    public final long id;
    public final Instant timestamp;

    public SetTimeUpdate(FeedItemDaoImpl feedDaoImpl, Instant instant, long id) {
        this.dao = feedDaoImpl;
        this.timestamp = instant;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.readTimeQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null from the Instant converter is bound as SQL NULL instead of a number. This lets
        // the column be cleared through the same statement.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        // Both parameters are bound before beginTransaction. A failure while binding therefore
        // opens no transaction.
        acquire.bindLong(2, this.id);
        try {
            roomDatabase.beginTransaction();
            try {
                // The number of rows changed is dropped, so an id with no matching row completes
                // normally with nothing written.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.readTimeQuery.release(acquire);
        }
    }
}
