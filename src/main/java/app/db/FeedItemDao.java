/*
 * Declares the feed item operations in the Java form of Kotlin suspend functions, each taking a
 * Continuation typed by its result and returning Object. Bulk writes take lists of Article or of
 * ids. Previews come back as a PagingSource for a query the caller builds. The remaining calls
 * update items chosen by id, feed, tag or list of ids.
 */
package app.db;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.bradelin.rss.model.PreviewItem;

import java.time.Instant;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * DAO of the feed_items table. Read marks keep the first read time and also set notified.
 */
public interface FeedItemDao {
    /** Inserts new items; an item whose (guid, feed_id) is already stored is skipped and gets id -1. */
    Object insertItems(List<Article> items, Continuation<? super List<Long>> continuation);

    /**
     * Reports an Integer, as deleteItems does, whereas insertItems reports a List of Long.
     */
    Object updateItems(List<Article> items, Continuation<? super Integer> continuation);

    Object deleteItems(List<Long> ids, Continuation<? super Integer> continuation);

    Object loadArticle(long id, Continuation<? super Article> continuation);

    /** Article previews for any query over feed_items left-joined with feeds (FeedPagingSource kind 1). */
    PagingSource<Integer, PreviewItem> getPreviews(SimpleSQLiteQuery query);

    Object setBookmarked(long id, boolean bookmarked, Continuation<? super kotlin.Unit> continuation);

    Object setNotified(List<Long> ids, boolean notified, Continuation<? super kotlin.Unit> continuation);

    /**
     * Like markAsRead it takes an id and an Instant, but FeedItemDaoImpl gives it a different
     * callable, so changing one does not change the other.
     */
    Object setReadTime(long id, Instant readTime, Continuation<? super kotlin.Unit> continuation);

    Object markAsFullTextDownloaded(long id, Continuation<? super kotlin.Unit> continuation);

    Object updateWordCountFull(long id, int wordCount, Continuation<? super kotlin.Unit> continuation);

    /**
     * This is the only read mark that reports an Integer; the feed, tag and item variants report
     * Unit.
     */
    Object markAllAsRead(Instant readTime, Continuation<? super Integer> continuation);

    Object markFeedAsRead(long feedId, Instant readTime, Continuation<? super kotlin.Unit> continuation);

    Object markTagAsRead(String tag, Instant readTime, Continuation<? super kotlin.Unit> continuation);

    Object markAsRead(long id, Instant readTime, Continuation<? super kotlin.Unit> continuation);

    Object markAsRead(List<Long> ids, Instant readTime, Continuation<? super kotlin.Unit> continuation);

    Object markAsUnread(long id, Continuation<? super kotlin.Unit> continuation);

    /** Ids of unread, unblocked, not yet notified items of feeds whose notify is on. */
    Object getItemIdsToNotify(Continuation<? super List<Long>> continuation);
}
