/*
 * Implements the feeds data-access interface on a Room database by turning each call into a
 * Callable that CoroutinesRoom runs on a coroutine. Writes either go through the entity adapters
 * or through the shared statements prepared in the constructor, which the static statement helper
 * binds and runs. Reads build a query over the feeds table with feedQuery and pass it to a query
 * Callable that takes this DAO. The last-sync time is published as a Flow that re-runs whenever
 * the feeds table changes.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.db.FileSystemAdapter;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.net.URL;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Feeds DAO implementation. Writes run in a transaction through CoroutinesRoom.execute.
 */
public final class FeedDao implements FeedsDao {
    public final AppDatabase_Impl __db;
    public final FeedInsertAdapter __insertAdapterOfFeed;
    public final EntityAdapter __deleteOrUpdateAdapterOfFeed;
    public final FeedUpdateAdapter __updateAdapterOfFeed;
    /**
     * Row-mapping and bind code reaches these converters through the DAO reference passed to the
     * adapters and Callables.
     */
    public final FileSystemAdapter converters = new FileSystemAdapter(15);
    public final SqlStatements deleteWithUrl;
    public final SqlStatements deleteWithId;
    public final SqlStatements notifyById;
    public final SqlStatements notifyByTag;
    public final SqlStatements notifyAll;
    public final SqlStatements syncing;
    public final SqlStatements syncingAndLastSync;

    /**
     * Each shared statement is created once here and reused by every call of its DAO method.
     */
    public FeedDao(AppDatabase_Impl database) {
        this.__db = database;
        this.__insertAdapterOfFeed = new FeedInsertAdapter(this, database, 0);
        this.__deleteOrUpdateAdapterOfFeed = new EntityAdapter(database, 0);
        this.__updateAdapterOfFeed = new FeedUpdateAdapter(this, database, 1);
        this.deleteWithUrl = new SqlStatements(database, 5);
        this.deleteWithId = new SqlStatements(database, 6);
        this.notifyById = new SqlStatements(database, 7);
        this.notifyByTag = new SqlStatements(database, 8);
        this.notifyAll = new SqlStatements(database, 9);
        this.syncing = new SqlStatements(database, 10);
        this.syncingAndLastSync = new SqlStatements(database, 11);
    }

    /**
     * Runs a shared statement in a transaction and gives the changed row count. Instants bind as
     * epoch milliseconds, URLs as text and booleans as 1 or 0.
     */
    static Callable<Integer> statement(RoomDatabase db, SharedSQLiteStatement statement, Object... args) {
        // Binding happens when the Callable runs, not when statement() is called, so one Callable
        // binds its arguments again on each run.
        return () -> {
            SupportSQLiteStatement acquire = statement.acquire();
            for (int i = 0; i < args.length; i++) {
                // Values are turned into bindable types first. For example, setNotify(7, true)
                // gives the arguments true and 7, which become 1L and 7L. An id or a tag String
                // passes through unchanged.
                Object arg = args[i] instanceof Instant ? FileSystemAdapter.instantToLong((Instant) args[i])
                        : args[i] instanceof URL ? FileSystemAdapter.urlToString((URL) args[i])
                        : args[i] instanceof Boolean ? Long.valueOf((Boolean) args[i] ? 1L : 0L) : args[i];
                // Bind indexes are 1-based, so args[0] fills the first placeholder and argument
                // order must match placeholder order.
                if (arg == null) {
                    acquire.bindNull(i + 1);
                } else if (arg instanceof Number) {
                    acquire.bindLong(i + 1, ((Number) arg).longValue());
                } else {
                    acquire.bindString(i + 1, (String) arg);
                }
            }
            try {
                db.beginTransaction();
                try {
                    // executeUpdateDelete gives the number of rows changed, which is boxed to the
                    // Integer result.
                    Integer count = acquire.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return count;
                } finally {
                    // endTransaction commits only when setTransactionSuccessful was reached, so an
                    // exception from the update rolls back.
                    db.endTransaction();
                }
            } finally {
                // Release comes after the transaction ends so the shared statement can be acquired
                // again by the next caller.
                statement.release(acquire);
            }
        };
    }

    /** A query holding "SELECT * FROM feeds" and the given condition, with its parameters bound. */
    private RoomSQLiteQuery feedQuery(String where, Object arg) {
        // The argument count is 0 when there is no argument, as in loadFeeds. Otherwise it is 1,
        // for the single placeholder in the condition.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM feeds" + where, arg == null ? 0 : 1);
        // Only Long and String are bound. An id arrives boxed as a Long, and a URL must be turned
        // into a String before it gets here.
        if (arg instanceof Long) {
            query.bindLong(1, (Long) arg);
        } else if (arg != null) {
            query.bindString(1, (String) arg);
        }
        return query;
    }

    @Override
    public Object insertFeed(Feed feed, Continuation<? super Long> continuation) {
        // The true flag makes CoroutinesRoom run the Callable inside a transaction. Reads below
        // pass false.
        return CoroutinesRoom.execute(__db, true, new EntityInsertCallable(this, feed), continuation);
    }

    @Override
    public Object updateFeed(Feed feed, Continuation<? super Integer> continuation) {
        // runInTransaction nests inside the transaction that execute opens, and the adapter's
        // return value becomes the Integer result.
        return CoroutinesRoom.execute(__db, true, () -> __db.runInTransaction(() -> __updateAdapterOfFeed.handle(feed)), continuation);
    }

    @Override
    public Object deleteFeed(Feed feed, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new EntityDeleteCallable(this, feed), continuation);
    }

    @Override
    public Object deleteFeedWithUrl(URL url, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, statement(__db, deleteWithUrl, url), continuation);
    }

    @Override
    public Object deleteFeedWithId(long id, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, statement(__db, deleteWithId, id), continuation);
    }

    @Override
    public Object setNotify(long id, boolean notify, Continuation<? super Integer> continuation) {
        // notify comes before id because the statement's placeholders are bound in argument order.
        return CoroutinesRoom.execute(__db, true, statement(__db, notifyById, notify, id), continuation);
    }

    @Override
    public Object setNotifyForTag(String tag, boolean notify, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, statement(__db, notifyByTag, notify, tag), continuation);
    }

    @Override
    public Object setAllNotify(boolean notify, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, statement(__db, notifyAll, notify), continuation);
    }

    @Override
    public Object setCurrentlySyncing(long id, boolean syncing, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, statement(__db, this.syncing, syncing, id), continuation);
    }

    @Override
    public Object setCurrentlySyncingAndLastSync(long id, boolean syncing, Instant lastSync, Continuation<? super Integer> continuation) {
        // Binds as syncing (1 or 0), then lastSync (converted through FileSystemAdapter), then id.
        // A null lastSync binds as SQL NULL.
        return CoroutinesRoom.execute(__db, true, statement(__db, syncingAndLastSync, syncing, lastSync, id), continuation);
    }

    @Override
    public Object loadFeeds(Continuation<? super List<Feed>> continuation) {
        return CoroutinesRoom.execute(__db, false, new AllFeedsQuery(this, feedQuery(" ORDER BY id", null)), continuation);
    }

    @Override
    public Object loadFeedsWithTag(String tag, Continuation<? super List<Feed>> continuation) {
        // IS rather than = is used, so the comparison gives true or false even when a NULL is
        // involved.
        return CoroutinesRoom.execute(__db, false, new FeedListQuery(this, feedQuery(" WHERE tag IS ? ORDER BY id", tag)), continuation);
    }

    @Override
    public Object loadFeed(long id, Continuation<? super Feed> continuation) {
        return CoroutinesRoom.execute(__db, false, new FeedLookup(this, feedQuery(" WHERE id IS ?", id)), continuation);
    }

    @Override
    public Object loadFeedWithUrl(URL url, Continuation<? super Feed> continuation) {
        // The URL is converted here because feedQuery binds only Long or String.
        return CoroutinesRoom.execute(__db, false, new FeedQueryCallable(this, feedQuery(" WHERE url IS ?", FileSystemAdapter.urlToString(url))), continuation);
    }

    @Override
    public Object loadFeedIds(Continuation<? super List<Long>> continuation) {
        // No parameters, so the query is acquired with an argument count of 0.
        return CoroutinesRoom.execute(__db, false, new FeedIdListQuery(this, RoomSQLiteQuery.acquire("SELECT id FROM feeds", 0)), continuation);
    }

    @Override
    public Flow<Instant> getLastSyncTime() {
        // MAX over an empty table still gives one row whose value is NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(last_sync) FROM feeds", 0);
        // Listing the feeds table makes the Flow re-run the query after each change to that table.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"feeds"}, new FirstInstantQuery(this, query));
    }
}
