/*
 * Sets the notified flag on a batch of feed items in one statement. It builds UPDATE feed_items
 * SET notified = ? WHERE id IN (...) with one placeholder per id. It binds the flag as 1 or 0 at
 * index 1 and the ids from index 2 on, then runs the update in a transaction.
 */
package app.feed.db;

import app.db.FeedItemDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateNotifiedCallable implements Callable {
    public final FeedItemDaoImpl dao;
    public final List ids;
    public final boolean notifiedValue;

    public UpdateNotifiedCallable(FeedItemDaoImpl feedDao, List ids, boolean notifiedValue) {
        this.dao = feedDao;
        this.ids = ids;
        this.notifiedValue = notifiedValue;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("UPDATE feed_items SET notified = ");
        sb.append("?");
        sb.append(" WHERE id IN (");
        List list = this.ids;
        // For three ids this appends ?,?,? so the count matches the binding loop below. An empty
        // list yields IN ().
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        String string = sb.toString();
        FeedItemDaoImpl feedDao = this.dao;
        // The statement is compiled fresh on each call, since its placeholder count depends on the
        // list size.
        SupportSQLiteStatement compiledStatement = feedDao.database.compileStatement(string);
        compiledStatement.bindLong(1, this.notifiedValue ? 1L : 0L);
        int i = 2;
        for (Long id : (List<Long>) list) {
            compiledStatement.bindLong(i, id.longValue());
            i++;
        }
        RoomDatabase roomDatabase = feedDao.database;
        roomDatabase.beginTransaction();
        try {
            compiledStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
