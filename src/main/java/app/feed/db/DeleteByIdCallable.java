/*
 * Runs one single-id write against the Room database as a Callable. It picks a shared prepared
 * statement from the target DAO by kind, binds the id to its only parameter, and executes it
 * inside a transaction. The statement is acquired before the transaction and released in an outer
 * finally, so it goes back for reuse even when execution or commit throws. The transaction is
 * marked successful only after the update runs, so any exception makes endTransaction roll it
 * back.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * kind 0 uses FeedItemDaoImpl.markUnreadQuery and kind 1 uses FeedItemDaoImpl.fullTextDownloadedQuery. Any other kind
 * uses ReadStatusDaoImpl.deleteStatement. target must be the matching DAO type, or the cast throws
 * ClassCastException.
 */
public final class DeleteByIdCallable implements Callable {
    // Selects which statement this callable runs.
    public final int kind;
    /**
     * Row id bound as parameter 1 of whichever statement kind selects.
     */
    public final long id;
    public final Object target;

    public DeleteByIdCallable(Object target, long id, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                FeedItemDaoImpl feedDao = (FeedItemDaoImpl) this.target;
                SharedSQLiteStatement sharedStatement = feedDao.markUnreadQuery;
                RoomDatabase roomDatabase = feedDao.database;
                // acquire hands back the DAO's shared compiled statement. It must be paired with
                // the release below so that other callers can reuse it.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Index 1 is the statement's first placeholder, because SQLite binding indexes
                // start at 1, not 0.
                statement.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        // Returning from inside the try still runs both finally blocks:
                        // endTransaction first, then release.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            case 1:
                FeedItemDaoImpl feedDao2 = (FeedItemDaoImpl) this.target;
                SharedSQLiteStatement sharedStatement2 = feedDao2.fullTextDownloadedQuery;
                RoomDatabase roomDatabase2 = feedDao2.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                statement2.bindLong(1, this.id);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedStatement2.release(statement2);
                }
            default:
                // Same acquire, bind, transaction and release pattern as the cases above, against
                // the read-status DAO's delete statement.
                app.db.ReadStatusDaoImpl readStatusDao = (app.db.ReadStatusDaoImpl) this.target;
                SharedSQLiteStatement sharedStatement3 = readStatusDao.deleteStatement;
                RoomDatabase roomDatabase3 = readStatusDao.database;
                SupportSQLiteStatement statement3 = sharedStatement3.acquire();
                statement3.bindLong(1, this.id);
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        // Only this branch returns the affected-row count. The other branches
                        // return kotlin.Unit.INSTANCE.
                        Integer numValueOf = Integer.valueOf(statement3.executeUpdateDelete());
                        roomDatabase3.setTransactionSuccessful();
                        return numValueOf;
                    } finally {
                        roomDatabase3.endTransaction();
                    }
                } finally {
                    sharedStatement3.release(statement3);
                }
        }
    }
}
