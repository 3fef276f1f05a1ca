/*
 * Writes one boolean for one row through FeedItemDaoImpl's shared bookmarkedQuery statement:
 * call() binds it and the id, executes in a transaction and releases the statement afterwards,
 * returning Unit with the changed-row count dropped.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a boolean through bookmarkedQuery for the row with the given id.
 */
public final class SetBookmarkedUpdate implements Callable {
    public final FeedItemDaoImpl dao;
    public final boolean enabled;
    public final long id;

    public SetBookmarkedUpdate(FeedItemDaoImpl feedDaoImpl, boolean enabled, long id) {
        this.dao = feedDaoImpl;
        this.enabled = enabled;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.bookmarkedQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readers must compare
        // against these integers.
        acquire.bindLong(1, this.enabled ? 1L : 0L);
        // The flag must be the statement's first parameter and the id its second.
        acquire.bindLong(2, this.id);
        // For example, enabled false and id 42 bind 0 and 42, and the statement runs once inside
        // the transaction below; an id with no row changes nothing and raises no error.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.bookmarkedQuery.release(acquire);
        }
    }
}
