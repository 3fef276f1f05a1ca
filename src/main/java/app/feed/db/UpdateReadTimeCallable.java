/*
 * Writes a read time for feed items inside a Room transaction. The instant is converted with
 * FileSystemAdapter.instantToLong and bound as parameter 1 in every branch. Kinds 0 and 1 run a
 * shared DAO statement with value as parameter 2. Any other kind builds an IN-list UPDATE from
 * value as a list of ids. Every branch returns kotlin.Unit.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateReadTimeCallable implements Callable {
    // Selects which update this callable runs.
    public final int kind;
    public final FeedItemDaoImpl dao;
    public final Instant instant;
    /**
     * Its runtime type must follow kind: a nullable Long for 0, a String for 1, and a List of Long
     * otherwise. The casts in call throw ClassCastException on a mismatch.
     */
    public final Object value;

    /**
     * General constructor; the one at the end of the class fixes kind to 2 for the id-list update.
     */
    public UpdateReadTimeCallable(FeedItemDaoImpl feedDao, Instant instant, Object value, int kind) {
        this.kind = kind;
        this.dao = feedDao;
        this.instant = instant;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // kind 0 runs markFeedReadQuery with a Long value. kind 1 runs markTagReadQuery with a String
        // value. Any other kind updates a list of ids.
        switch (this.kind) {
            case 0:
                FeedItemDaoImpl feedDao = this.dao;
                SharedSQLiteStatement sharedStatement = feedDao.markFeedReadQuery;
                RoomDatabase roomDatabase = feedDao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                feedDao.converters.getClass();
                Long readTime = FileSystemAdapter.instantToLong(this.instant);
                if (readTime == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, readTime.longValue());
                }
                // A null Long binds SQL NULL at parameter 2, whereas case 1 binds its String
                // without a null check.
                Long l = (Long) this.value;
                if (l == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, l.longValue());
                }
                // The shared statement is released in the outer finally, after endTransaction,
                // whether the update succeeds or throws.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        // Returning inside the try still runs endTransaction and then release.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            case 1:
                FeedItemDaoImpl feedDao2 = this.dao;
                SharedSQLiteStatement sharedStatement2 = feedDao2.markTagReadQuery;
                RoomDatabase roomDatabase2 = feedDao2.database;
                SupportSQLiteStatement statement2 = sharedStatement2.acquire();
                feedDao2.converters.getClass();
                Long readTime2 = FileSystemAdapter.instantToLong(this.instant);
                if (readTime2 == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, readTime2.longValue());
                }
                statement2.bindString(2, (String) this.value);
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
                StringBuilder sb = StringUtil.newStringBuilder();
                // coalesce keeps any existing read_time and only fills it where it is NULL, while
                // notified is set to 1 for every listed row.
                sb.append("UPDATE feed_items SET read_time = coalesce(read_time, ");
                sb.append("?");
                sb.append("), notified = 1 WHERE id IN (");
                List list = (List) this.value;
                // Appends one placeholder per id. With ids 5, 6 and 7 the SQL ends in id IN
                // (?,?,?), and the ids bind at indexes 2, 3 and 4.
                StringUtil.appendPlaceholders(sb, list.size());
                sb.append(")");
                String string = sb.toString();
                FeedItemDaoImpl feedDao3 = this.dao;
                // Compiled per call rather than shared, because the placeholder count changes with
                // the list size.
                SupportSQLiteStatement compiledStatement = feedDao3.database.compileStatement(string);
                feedDao3.converters.getClass();
                Long readTime3 = FileSystemAdapter.instantToLong(this.instant);
                if (readTime3 == null) {
                    compiledStatement.bindNull(1);
                } else {
                    compiledStatement.bindLong(1, readTime3.longValue());
                }
                // Index 2 follows the read time at index 1.
                int i = 2;
                for (Long id : (List<Long>) list) {
                    compiledStatement.bindLong(i, id.longValue());
                    i++;
                }
                RoomDatabase roomDatabase3 = feedDao3.database;
                roomDatabase3.beginTransaction();
                try {
                    compiledStatement.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }

    /**
     * Convenience form for the id-list update. kind is fixed to 2, so call takes the default
     * branch, and the argument order differs from the general constructor.
     */
    public UpdateReadTimeCallable(FeedItemDaoImpl feedDao, ArrayList arrayList, Instant instant) {
        this.kind = 2;
        this.dao = feedDao;
        this.value = arrayList;
        this.instant = instant;
    }
}
