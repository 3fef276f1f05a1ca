package app.feed.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * kind 0 uses FeedDao.deleteByIdStatement and kind 1 uses FeedDao.resetStatement. Any other kind
 * uses RowCountDao.updateStatement. target must be the matching DAO type, or the cast throws
 * ClassCastException.
 */
public final class DeleteByIdCallable implements Callable {
    // Selects which statement this callable runs.
    public final int kind;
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
                FeedDao feedDao = (FeedDao) this.target;
                SharedSQLiteStatement sharedStatement = feedDao.deleteByIdStatement;
                RoomDatabase roomDatabase = feedDao.database;
                // The acquired statement goes back to its shared pool in the outer finally on
                // every path.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // A commit happens only when the update returns normally. An exception
                        // rolls back in endTransaction.
                        roomDatabase.setTransactionSuccessful();
                        return u1.C_2.a;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            case 1:
                FeedDao feedDao2 = (FeedDao) this.target;
                SharedSQLiteStatement sharedStatement2 = feedDao2.resetStatement;
                RoomDatabase roomDatabase2 = feedDao2.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                statement2.bindLong(1, this.id);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return u1.C_2.a;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedStatement2.release(statement2);
                }
            default:
                RowCountDao rowCountDao = (RowCountDao) this.target;
                SharedSQLiteStatement sharedStatement3 = rowCountDao.updateStatement;
                RoomDatabase roomDatabase3 = rowCountDao.database;
                SupportSQLiteStatement statement3 = sharedStatement3.acquire();
                statement3.bindLong(1, this.id);
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        // Only this branch returns the affected-row count. The other branches
                        // return u1.C_2.a.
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
