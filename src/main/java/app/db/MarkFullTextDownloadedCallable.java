/*
 * Marks one feed item's full text as downloaded through FeedItemDaoImpl's shared
 * fullTextDownloadedQuery. call binds the id, runs the update in a transaction and hands the
 * statement back. The id is bound before the transaction opens.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs fullTextDownloadedQuery with a single id parameter and drops the affected-row count, so an id that matches
 * no row is not reported.
 */
public final class MarkFullTextDownloadedCallable implements Callable {
    public final FeedItemDaoImpl dao;
    public final long id;

    public MarkFullTextDownloadedCallable(FeedItemDaoImpl feedDaoImpl, long id) {
        this.dao = feedDaoImpl;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        FeedItemDaoImpl feedDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = feedDaoImpl.fullTextDownloadedQuery;
        RoomDatabase roomDatabase = feedDaoImpl.database;
        // acquire returns the shared statement, or a fresh one while the shared one is in use
        // elsewhere, so the binding below applies only to this acquired statement.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, this.id);
        // The outer try returns the statement to fullTextDownloadedQuery once the transaction has ended.
        try {
            roomDatabase.beginTransaction();
            try {
                // Without setTransactionSuccessful on the next line, endTransaction would roll
                // this update back, as it does when executeUpdateDelete throws.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.fullTextDownloadedQuery.release(acquire);
        }
    }
}
