/*
 * Performs one write through FeedItemDaoImpl's shared markUnreadQuery statement: call() takes the
 * statement from the pool, binds the id, runs it inside a database transaction and hands the
 * statement back. The caller gets only Unit, and the affected-row count is dropped, so an id that
 * matches no row finishes without error.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs markUnreadQuery with the id as its only parameter; no timestamp is bound, unlike the other
 * update callables.
 */
public final class MarkUnreadUpdate implements Callable {
    public final FeedItemDaoImpl dao;
    public final long id;

    public MarkUnreadUpdate(FeedItemDaoImpl feedDaoImpl, long id) {
        this.dao = feedDaoImpl;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.markUnreadQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, this.id);
        // The outer try returns the statement to markUnreadQuery after the transaction ends, committed
        // or not.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Without this mark, endTransaction rolls the update back instead of committing
                // it.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.markUnreadQuery.release(acquire);
        }
    }
}
