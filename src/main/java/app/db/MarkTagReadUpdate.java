/*
 * Writes one read time to the rows that markTagReadQuery picks with the tag, as
 * FeedItemDaoImpl.markTagAsRead asks. Each call binds, runs and releases the shared statement. It
 * differs from MarkReadUpdate only in the type of its second parameter.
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
 * Same update shape as the id-keyed callables, but the row is chosen by a string bound as
 * parameter 2 of markTagReadQuery.
 */
public final class MarkTagReadUpdate implements Callable {
    public final FeedItemDaoImpl dao;
    public final String tag;
    public final Instant timestamp;

    /**
     * As in MarkReadUpdate, the time comes before the key, the reverse of markTagAsRead's
     * parameter order.
     */
    public MarkTagReadUpdate(FeedItemDaoImpl feedDaoImpl, Instant instant, String tag) {
        this.dao = feedDaoImpl;
        this.timestamp = instant;
        this.tag = tag;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.markTagReadQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null from the converter is written as SQL NULL in parameter 1.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        // bindString is used directly, so a null tag is not turned into SQL NULL the way a null
        // time is above.
        acquire.bindString(2, this.tag);
        // Bound values stay on the statement; releasing it in the outer finally is what frees it
        // for the next caller.
        try {
            roomDatabase.beginTransaction();
            try {
                // The row count is dropped, so a tag that matches no rows still returns Unit.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.markTagReadQuery.release(acquire);
        }
    }
}
