/*
 * Declares feed table operations in the Java form of Kotlin suspend functions. They insert and
 * update feeds, delete by object, URL or id, set the notify and syncing flags, and load all feeds,
 * the feeds of a tag, one feed or just the ids. getLastSyncTime is the one Flow, so it keeps
 * emitting instead of returning once.
 */
package app.db;

import java.net.URL;
import java.time.Instant;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the feeds table. Deleting a feed deletes its items too (foreign key cascade).
 */
public interface FeedsDao {
    Object insertFeed(Feed feed, Continuation<? super Long> continuation);

    Object updateFeed(Feed feed, Continuation<? super Integer> continuation);

    Object deleteFeed(Feed feed, Continuation<? super Integer> continuation);

    /**
     * Deleting by URL or by id needs no Feed object, unlike deleteFeed.
     */
    Object deleteFeedWithUrl(URL url, Continuation<? super Integer> continuation);

    Object deleteFeedWithId(long id, Continuation<? super Integer> continuation);

    Object setNotify(long id, boolean notify, Continuation<? super Integer> continuation);

    Object setNotifyForTag(String tag, boolean notify, Continuation<? super Integer> continuation);

    Object setAllNotify(boolean notify, Continuation<? super Integer> continuation);

    Object setCurrentlySyncing(long id, boolean syncing, Continuation<? super Integer> continuation);

    /**
     * Sets the syncing flag and last_sync in one call instead of two separate updates.
     */
    Object setCurrentlySyncingAndLastSync(long id, boolean syncing, Instant lastSync, Continuation<? super Integer> continuation);

    Object loadFeeds(Continuation<? super List<Feed>> continuation);

    Object loadFeedsWithTag(String tag, Continuation<? super List<Feed>> continuation);

    Object loadFeed(long id, Continuation<? super Feed> continuation);

    Object loadFeedWithUrl(URL url, Continuation<? super Feed> continuation);

    Object loadFeedIds(Continuation<? super List<Long>> continuation);

    /** The latest last_sync of all feeds, again after every change to feeds. */
    Flow<Instant> getLastSyncTime();
}
