/*
 * Implements FeedItemDao by creating one small Callable per call and running it through
 * CoroutinesRoom, with inTransaction true for writes and false for reads. getPreviews instead
 * returns a PagingSource built over the caller's query. Every callable receives this DAO and
 * reaches the database, adapters and shared statements through its public fields, so those fields
 * are the contract between them. A callable acquires a shared statement, binds it, runs it and
 * releases it, so each field may only be bound with the parameters its own SQL expects.
 */
package app.db;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.feed.db.FeedItemsWriteCallable;
import app.feed.db.EntityInserter;
import app.feed.db.FileSystemAdapter;
import app.feed.db.UpdateNotifiedCallable;
import app.feed.db.UpdateReadTimeCallable;
import app.feed.db.UpdateWordCountFullCallable;

import com.bradelin.rss.model.PreviewItem;

import com.bradelin.rss.db.room.AppDatabase_Impl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Feed DAO whose adapters and statements are all bound to the one database passed in.
 */
public final class FeedItemDaoImpl implements FeedItemDao {
    public final AppDatabase_Impl database;
    public final EntityInserter insertionAdapter;
    public final FileSystemAdapter converters;
    public final UpdateAdapter updateAdapter;

    public final SqlStatements readMarkQuery;

    public final SqlStatements markUnreadQuery;

    public final SqlStatements readTimeQuery;

    public final SqlStatements fullTextDownloadedQuery;
    public final SqlStatements markAllReadQuery;

    public final SqlStatements markFeedReadQuery;
    public final SqlStatements markTagReadQuery;
    public final SqlStatements wordCountFullQuery;

    public final SqlStatements bookmarkedQuery;

    public FeedItemDaoImpl(final AppDatabase_Impl database) {
        this.converters = new FileSystemAdapter(15);
        this.database = database;
        this.insertionAdapter = new EntityInserter(this, database, 0);
        new EntityAdapter(database, 1);
        this.updateAdapter = new UpdateAdapter(this, database, 0);
        // Each statement is chosen by its number, and the numbers do not follow field order. For
        // example, wordCountFullQuery uses 18, bookmarkedQuery uses 12 and fullTextDownloadedQuery uses 17, so changing a
        // number swaps the SQL behind a field.
        this.wordCountFullQuery = new SqlStatements(database, 18);
        this.markAllReadQuery = new SqlStatements(database, 19);
        this.markFeedReadQuery = new SqlStatements(database, 20);
        this.markTagReadQuery = new SqlStatements(database, 21);
        this.readMarkQuery = new SqlStatements(database, 22);
        this.markUnreadQuery = new SqlStatements(database, 23);
        this.bookmarkedQuery = new SqlStatements(database, 12);
        new SqlStatements(database, 13);
        new SqlStatements(database, 14);
        new SqlStatements(database, 15);
        this.readTimeQuery = new SqlStatements(database, 16);
        this.fullTextDownloadedQuery = new SqlStatements(database, 17);
    }

    @Override
    public Object insertItems(List<Article> items, Continuation<? super List<Long>> continuation) {
        // One callable class serves insert, update and delete, and its last argument (0, 1 or 2)
        // is the only difference between them, so each number must stay with its method.
        return CoroutinesRoom.execute(database, true, new FeedItemsWriteCallable(this, items, 0), continuation);
    }

    @Override
    public Object updateItems(List<Article> items, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new FeedItemsWriteCallable(this, items, 1), continuation);
    }

    @Override
    public Object deleteItems(List<Long> ids, Continuation<? super Integer> continuation) {
        // Passes the id list, not Articles, into the same callable class.
        return CoroutinesRoom.execute(database, true, new FeedItemsWriteCallable(this, ids, 2), continuation);
    }

    @Override
    public Object loadArticle(long id, Continuation<? super Article> continuation) {
        // A long id is never NULL, so IS compares like = here, and the query takes one bound
        // parameter.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM feed_items WHERE id IS ?", 1);
        query.bindLong(1, id);
        // Reads pass inTransaction false, so no transaction is opened around them.
        return CoroutinesRoom.execute(database, false, new ArticleByIdCallable(this, query), continuation);
    }

    @Override
    public PagingSource<Integer, PreviewItem> getPreviews(SimpleSQLiteQuery query) {
        // Both joined tables go with the query, since the previews read from feed_items and feeds
        // alike.
        return new FeedPagingSource(this, query, database, new String[]{"feed_items", "feeds"});
    }

    @Override
    public Object setBookmarked(long id, boolean bookmarked, Continuation<? super Unit> continuation) {
        // SetBookmarkedUpdate takes the flag before the id, the reverse of this method's parameter
        // order.
        return CoroutinesRoom.execute(database, true, new SetBookmarkedUpdate(this, bookmarked, id), continuation);
    }

    @Override
    public Object setNotified(List<Long> ids, boolean notified, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateNotifiedCallable(this, ids, notified), continuation);
    }

    @Override
    public Object setReadTime(long id, Instant readTime, Continuation<? super Unit> continuation) {
        // Uses SetTimeUpdate, while markAsRead(long) uses MarkReadUpdate, which binds
        // readMarkQuery.
        return CoroutinesRoom.execute(database, true, new SetTimeUpdate(this, readTime, id), continuation);
    }

    @Override
    public Object markAsFullTextDownloaded(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new MarkFullTextDownloadedCallable(this, id), continuation);
    }

    @Override
    public Object updateWordCountFull(long id, int wordCount, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateWordCountFullCallable(this, wordCount, id), continuation);
    }

    @Override
    public Object markAllAsRead(Instant readTime, Continuation<? super Integer> continuation) {
        // There is no dedicated callable here: FeedDao.statement wraps markAllReadQuery with the
        // time, and the Integer result comes from that wrapper.
        return CoroutinesRoom.execute(database, true, FeedDao.statement(database, markAllReadQuery, readTime), continuation);
    }

    @Override
    public Object markFeedAsRead(long feedId, Instant readTime, Continuation<? super Unit> continuation) {
        // UpdateReadTimeCallable serves both this feed-wide mark and the id-list mark below; here
        // it gets the feed id and a trailing 0.
        return CoroutinesRoom.execute(database, true, new UpdateReadTimeCallable(this, readTime, feedId, 0), continuation);
    }

    @Override
    public Object markTagAsRead(String tag, Instant readTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new MarkTagReadUpdate(this, readTime, tag), continuation);
    }

    @Override
    public Object markAsRead(long id, Instant readTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new MarkReadUpdate(this, readTime, id), continuation);
    }

    @Override
    public Object markAsRead(List<Long> ids, Instant readTime, Continuation<? super Unit> continuation) {
        // The ids are copied into a new ArrayList, so later changes to the caller's list cannot
        // alter the update once it runs.
        return CoroutinesRoom.execute(database, true, new UpdateReadTimeCallable(this, new ArrayList(ids), readTime), continuation);
    }

    @Override
    public Object markAsUnread(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new MarkUnreadUpdate(this, id), continuation);
    }

    @Override
    public Object getItemIdsToNotify(Continuation<? super List<Long>> continuation) {
        // The inner JOIN drops items with no matching feed, including those with a null feed_id.
        // The remaining items must belong to a notify feed, must not be notified yet, and must
        // have no read time or block time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT feed_items.id FROM feed_items JOIN feeds ON feed_items.feed_id = feeds.id"
                + " WHERE feeds.notify = 1 AND feed_items.notified = 0 AND feed_items.read_time IS NULL AND feed_items.block_time IS NULL", 0);
        // This query only reads, so it passes inTransaction false, like loadArticle.
        return CoroutinesRoom.execute(database, false, new ListLongQueryCallable(this, query), continuation);
    }
}
