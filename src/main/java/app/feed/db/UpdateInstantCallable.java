/*
 * Runs a two-parameter write inside a Room transaction. It acquires a shared statement from the
 * DAO chosen by kind, binds the converted instant as parameter 1 and delta as parameter 2,
 * executes it, and releases the statement. When instantToLong yields null, parameter 1 becomes SQL
 * NULL. Every branch returns kotlin.Unit and discards the affected-row count.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.concurrent.Callable;

/**
 * kind 0 uses FeedItemDaoImpl.readMarkQuery and kind 1 uses FeedItemDaoImpl.readTimeQuery. Any other
 * kind uses BlocklistDaoImpl.blockStatusForNewInFeedStatement. dao must match the kind, or the cast fails.
 */
public final class UpdateInstantCallable implements Callable {
    // Selects which statement this callable runs.
    public final int kind;
    public final Object dao;
    /**
     * Bound as parameter 2 in every branch; what it matches depends on the statement that kind
     * selects.
     */
    public final long delta;
    /**
     * Converted through FileSystemAdapter.instantToLong and bound as parameter 1.
     */
    public final Instant instant;

    /**
     * kind is fixed at construction, so one instance always runs the same statement.
     */
    public UpdateInstantCallable(Object dao, Instant instant, long delta, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.instant = instant;
        this.delta = delta;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                FeedItemDaoImpl feedDao = (FeedItemDaoImpl) this.dao;
                SharedSQLiteStatement sharedStatement = feedDao.readMarkQuery;
                RoomDatabase roomDatabase = feedDao.database;
                // acquire returns the DAO's shared compiled statement. The outer finally releases
                // it even if execution or commit throws.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // getClass only null-checks the converters field. The conversion itself is the
                // static instantToLong call.
                feedDao.converters.getClass();
                Long time = FileSystemAdapter.instantToLong(this.instant);
                if (time == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, time.longValue());
                }
                statement.bindLong(2, this.delta);
                // The transaction wraps only the execution, because binding happens before it
                // begins.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marked successful only after the update runs, so an exception leaves
                        // endTransaction to roll back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                // Reached only after both finally blocks have run; the row count from
                // executeUpdateDelete is discarded.
                return kotlin.Unit.INSTANCE;
            // Same steps as case 0, with readTimeQuery in place of readMarkQuery.
            case 1:
                FeedItemDaoImpl feedDao2 = (FeedItemDaoImpl) this.dao;
                SharedSQLiteStatement sharedStatement2 = feedDao2.readTimeQuery;
                RoomDatabase roomDatabase2 = feedDao2.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                feedDao2.converters.getClass();
                Long time2 = FileSystemAdapter.instantToLong(this.instant);
                if (time2 == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, time2.longValue());
                }
                statement2.bindLong(2, this.delta);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedStatement2.release(statement2);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Same steps as the two FeedItemDaoImpl cases, but the statement comes from
                // BlocklistDaoImpl.
                app.db.BlocklistDaoImpl timestampDao = (app.db.BlocklistDaoImpl) this.dao;
                SharedSQLiteStatement sharedStatement3 = timestampDao.blockStatusForNewInFeedStatement;
                RoomDatabase roomDatabase3 = timestampDao.database;
                SupportSQLiteStatement statement3 = sharedStatement3.acquire();
                // Unlike the FeedItemDaoImpl cases, no converters field is touched here; the
                // static conversion is called directly.
                Long time3 = FileSystemAdapter.instantToLong(this.instant);
                if (time3 == null) {
                    statement3.bindNull(1);
                } else {
                    statement3.bindLong(1, time3.longValue());
                }
                statement3.bindLong(2, this.delta);
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        roomDatabase3.setTransactionSuccessful();
                    } finally {
                        roomDatabase3.endTransaction();
                    }
                } finally {
                    sharedStatement3.release(statement3);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
