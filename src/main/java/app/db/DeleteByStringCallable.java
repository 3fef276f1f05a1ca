package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the statement held in deletePatternStatement with the string as parameter 1. The affected-row count is
 * dropped, so a value that matches nothing is not reported.
 */
public final class DeleteByStringCallable implements Callable {
    public final BlocklistDaoImpl dao;
    public final String value;

    public DeleteByStringCallable(BlocklistDaoImpl blocklistDaoImpl, String value) {
        this.dao = blocklistDaoImpl;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        BlocklistDaoImpl blocklistDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = blocklistDaoImpl.deletePatternStatement;
        RoomDatabase roomDatabase = blocklistDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindString(1, this.value);
        // Binding is done before the transaction; the outer finally still returns the statement to
        // deletePatternStatement.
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
            this.dao.deletePatternStatement.release(acquire);
        }
    }
}
