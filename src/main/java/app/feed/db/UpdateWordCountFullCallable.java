/*
 * Stores an item's full-text word count in one transaction, using the DAO's shared update
 * statement, and gives the Kotlin caller Unit back.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's wordCountFullQuery with wordCount bound at 1 and id bound at 2.
 */
public final class UpdateWordCountFullCallable implements Callable {
    public final FeedItemDaoImpl dao;
    public final int wordCount;
    public final long id;

    /**
     * The values are only stored here; nothing touches the database until call runs.
     */
    public UpdateWordCountFullCallable(FeedItemDaoImpl feedDao, int wordCount, long id) {
        this.dao = feedDao;
        this.wordCount = wordCount;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FeedItemDaoImpl feedDao = this.dao;
        // A SharedSQLiteStatement is one compiled statement reused across calls; acquire hands it
        // to this call until release.
        SharedSQLiteStatement sharedStatement = feedDao.wordCountFullQuery;
        RoomDatabase roomDatabase = feedDao.database;
        // The shared statement is acquired once and always released in the outer finally, even if
        // the update throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, this.wordCount);
        statement.bindLong(2, this.id);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // endTransaction commits only if this line ran. An exception from the update rolls
                // the work back.
                roomDatabase.setTransactionSuccessful();
                // Returns Unit rather than the row count, because the caller expects a Kotlin Unit
                // result.
                return kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
