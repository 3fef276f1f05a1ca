/*
 * Executes the DAO's shared insertPatternStatement with a single string parameter inside a
 * transaction. It returns Unit, so the caller learns neither the new row id nor whether a row was
 * written.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the insert held in insertPatternStatement with the string as parameter 1.
 */
public final class InsertStringCallable implements Callable {
    public final BlocklistDaoImpl dao;
    public final String value;

    public InsertStringCallable(BlocklistDaoImpl blocklistDaoImpl, String value) {
        this.dao = blocklistDaoImpl;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public Unit call() {
        BlocklistDaoImpl blocklistDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = blocklistDaoImpl.insertPatternStatement;
        RoomDatabase roomDatabase = blocklistDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The value is bound before the transaction opens, so the transaction covers only the
        // execution. The statement is handed back to insertPatternStatement in the outer finally
        // even if the insert or the commit throws.
        acquire.bindString(1, this.value);
        try {
            roomDatabase.beginTransaction();
            try {
                // The row id from executeInsert is discarded. Committing comes only after it
                // returns normally.
                acquire.executeInsert();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.dao.insertPatternStatement.release(acquire);
        }
    }
}
