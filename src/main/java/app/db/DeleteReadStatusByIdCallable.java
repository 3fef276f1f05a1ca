/*
 * Deletes rows through a shared prepared delete statement owned by a ReadStatusDaoImpl, binding
 * the given item id as its first argument. The call acquires the statement, runs it inside a
 * transaction and returns the number of affected rows. The outer finally hands the statement back
 * to its owner even when the update throws.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteReadStatusByIdCallable implements Callable<Integer> {
    public final ReadStatusDaoImpl dao;

    public final long itemId;

    public DeleteReadStatusByIdCallable(final ReadStatusDaoImpl dao, final long itemId) {
        this.dao = dao;
        this.itemId = itemId;
    }

    @NonNull
    @Override
    public Integer call() {
        final ReadStatusDaoImpl dao = this.dao;
        final SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        final SupportSQLiteStatement acquire = deleteStatement.acquire();
        acquire.bindLong(1, this.itemId);
        final RoomDatabase database = dao.database;
        try {
            database.beginTransaction();
            try {
                final Integer n = acquire.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful();
                return n;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            deleteStatement.release(acquire);
        }
    }
}
