/*
 * Writes one timestamp through BlocklistDaoImpl's shared blockStatusWhereNullStatement: call()
 * converts the Instant with FileSystemAdapter.instantToLong, binds it as the only parameter and
 * executes inside a transaction. Whether it commits or rolls back, the statement then goes back to
 * the DAO for reuse, and the caller receives Unit with no count of the rows changed.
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
 * Binds only a timestamp to blockStatusWhereNullStatement's statement. No key is bound, so the statement's own SQL
 * decides which rows change.
 */
public final class SetBlockStatusWhereNullUpdate implements Callable {
    public final BlocklistDaoImpl dao;
    public final Instant timestamp;

    public SetBlockStatusWhereNullUpdate(BlocklistDaoImpl blocklistDaoImpl, Instant instant) {
        this.dao = blocklistDaoImpl;
        this.timestamp = instant;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        BlocklistDaoImpl blocklistDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = blocklistDaoImpl.blockStatusWhereNullStatement;
        RoomDatabase roomDatabase = blocklistDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null from the converter is written as NULL.
        Long timestampValue = app.feed.db.FileSystemAdapter.instantToLong(this.timestamp);
        if (timestampValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, timestampValue.longValue());
        }
        // Release happens in the outer finally, after the transaction ends either way.
        try {
            roomDatabase.beginTransaction();
            try {
                // A statement whose SQL matches no rows changes nothing and raises no error.
                acquire.executeUpdateDelete();
                // Until this runs the transaction is marked failed, so an exception from
                // executeUpdateDelete leaves the table as it was.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.blockStatusWhereNullStatement.release(acquire);
        }
    }
}
