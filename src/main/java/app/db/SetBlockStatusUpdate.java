/*
 * Writes one timestamp through BlocklistDaoImpl's shared blockStatusStatement: call() acquires the
 * statement, binds the converted Instant, executes it in a transaction and releases the statement
 * in a finally. The result is always Unit; the number of changed rows is discarded, so zero
 * matching rows is not an error.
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
 * Binds only a timestamp to blockStatusStatement's statement. No row key is passed, so the rows changed are
 * whatever that statement's SQL selects.
 */
public final class SetBlockStatusUpdate implements Callable {
    public final BlocklistDaoImpl dao;
    public final Instant timestamp;

    public SetBlockStatusUpdate(BlocklistDaoImpl blocklistDaoImpl, Instant instant) {
        this.dao = blocklistDaoImpl;
        this.timestamp = instant;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        BlocklistDaoImpl blocklistDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = blocklistDaoImpl.blockStatusStatement;
        RoomDatabase roomDatabase = blocklistDaoImpl.database;
        // Room's acquire hands out its cached compiled statement when no other caller holds it and
        // compiles a new one otherwise; the release below lets the next call reuse it.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null converted value binds NULL as parameter 1.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        // The outer finally returns the statement to blockStatusStatement even when the update throws.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped when the update throws, and endTransaction then rolls back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.blockStatusStatement.release(acquire);
        }
    }
}
