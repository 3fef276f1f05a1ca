/*
 * Tests the Room database and the content provider. It covers the schema version and reopening,
 * feed and item DAO operations, paging previews, the blocklist's effect on nav-drawer counts,
 * read-status rows and provider queries. Most tests use an in-memory database built per test
 * instance and closed after each test. The provider test uses the application's own database.
 */
package app.db

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import app.feed.db.SyncRemote
import app.provider.ProviderUris
import com.bradelin.rss.FeederApplication
import com.bradelin.rss.contentprovider.RSSContentProvider
import com.bradelin.rss.db.room.AppDatabase
import com.bradelin.rss.model.FeedUnreadCount
import com.bradelin.rss.model.ImageFromHTML
import com.bradelin.rss.model.PreviewItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the tests call the DAOs directly on the test thread.
     */
    private val db: AppDatabase = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() = db.close()

    private fun feed(url: String, tag: String = "") = Feed().apply { this.url = URL(url); title = url; this.tag = tag }

    /**
     * The sort time is the title's length in milliseconds: "Second" (6) comes before "First" (5)
     * in a newest-first order.
     */
    private fun item(feedId: Long, title: String) = Article().apply {
        this.feedId = feedId; guid = title; this.title = title; plainTitle = title.lowercase()
        primarySortTime = Instant.ofEpochMilli(title.length.toLong())
    }

    /**
     * Loads one page of up to 50 rows; the cast throws if the source answers anything but a page.
     */
    private fun <T : Any> page(source: PagingSource<Int, T>): List<T> = runBlocking {
        (source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page).data
    }

    /**
     * Selects the columns PreviewItem reads, for one feed's items, newest first.
     */
    private val previewQuery = "SELECT feed_items.id, guid, plain_title, feed_items.image_url, read_time, bookmarked, feed_id," +
        " feeds.title AS feed_title, feeds.url AS feed_url, primary_sort_time FROM feed_items" +
        " LEFT JOIN feeds ON feed_items.feed_id = feeds.id WHERE feed_id = ? ORDER BY primary_sort_time DESC"

    @Test fun freshInstallIsVersion35AndReopensWithoutMigration() = runBlocking {
        // A file left from an earlier run is removed, so the version check sees a fresh install.
        app.deleteDatabase("reopen.db")
        val first = Room.databaseBuilder(app, AppDatabase::class.java, "reopen.db").allowMainThreadQueries().build()
        first.feedDao().insertFeed(feed("https://a.example/rss"))
        assertEquals(35, first.openHelper.readableDatabase.version)
        first.close()
        // The second builder declares no migrations, so it opens only because the stored version
        // equals the current one.
        val again = Room.databaseBuilder(app, AppDatabase::class.java, "reopen.db").allowMainThreadQueries().build()
        assertEquals(listOf("https://a.example/rss"), again.feedDao().loadFeeds().map { it.url.toString() })
        again.clearAllTables()
        assertEquals(0, again.feedDao().loadFeeds().size)
        again.close()
    }

    @Test fun feedsAreInsertedFoundUpdatedAndFlagged() = runBlocking {
        val dao = db.feedDao()
        val id = dao.insertFeed(feed("https://a.example/rss", tag = "news"))
        dao.insertFeed(feed("https://b.example/rss"))
        val stored = dao.loadFeedWithUrl(URL("https://a.example/rss"))!!
        assertEquals(id, stored.id)
        // The update starts from the stored row, so its id matches.
        dao.updateFeed(stored.apply { customTitle = "Mine"; imageUrl = URL("https://a.example/i.png") })
        assertEquals("Mine", dao.loadFeed(id)!!.customTitle)
        // Only feed a has the tag "news", so exactly one row changes.
        assertEquals(1, dao.setNotifyForTag("news", true))
        assertEquals(listOf(true), dao.loadFeedsWithTag("news").map { it.notify })
        dao.setCurrentlySyncingAndLastSync(id, false, Instant.ofEpochMilli(5000))
        // getLastSyncTime emits the time just set, 5000 ms.
        assertEquals(Instant.ofEpochMilli(5000), dao.getLastSyncTime().first())
        assertEquals(2, dao.loadFeedIds().size)
        assertEquals(1, dao.deleteFeedWithUrl(URL("https://b.example/rss")))
        assertNull(dao.loadFeedWithUrl(URL("https://b.example/rss")))
    }

    @Test fun itemsAreStoredMarkedPagedAndDeletedWithTheirFeed() = runBlocking {
        val feedId = db.feedDao().insertFeed(feed("https://a.example/rss").apply { notify = true })
        val items = db.feedItemDao()
        val first = item(feedId, "First").apply { imageUrl = ImageFromHTML("https://a.example/p.png", 10, null) }
        val ids = items.insertItems(listOf(first, item(feedId, "Second"), item(feedId, "First")))
        // The third item repeats the first one's feed and guid, and its id of -1 shows it was not
        // inserted.
        assertEquals(-1L, ids[2])
        val loaded = items.loadArticle(ids[0])!!
        assertEquals(ImageFromHTML("https://a.example/p.png", 10, null), loaded.imageUrl)
        // The feed has notify set, so both new items are listed for notification until setNotified
        // marks them.
        assertEquals(ids.take(2).toSet(), items.getItemIdsToNotify().toSet())
        items.setNotified(ids.take(2), true)
        assertEquals(emptyList<Long>(), items.getItemIdsToNotify())
        items.markAsRead(ids[0], Instant.ofEpochMilli(7))
        items.markAsRead(ids[0], Instant.ofEpochMilli(9))
        items.setBookmarked(ids[1], true)
        // The second markAsRead keeps the first read time.
        assertEquals(Instant.ofEpochMilli(7), items.loadArticle(ids[0])!!.readTime)
        items.markAsUnread(ids[0])
        val previews = page(items.getPreviews(SimpleSQLiteQuery(previewQuery, arrayOf(feedId))))
        // Lowercased titles, in newest-first sort-time order.
        assertEquals(listOf("second", "first"), previews.map(PreviewItem::plainTitle))
        assertEquals(listOf(true, false), previews.map(PreviewItem::bookmarked))
        // markAsUnread cleared the first item's read time, and "Second" was never read.
        assertEquals(listOf(null, null), previews.map(PreviewItem::readTime))
        assertEquals(URL("https://a.example/rss"), previews[0].feedUrl)
        // Deleting the feed also removes its items.
        assertEquals(1, db.feedDao().deleteFeedWithId(feedId))
        assertNull(items.loadArticle(ids[1]))
    }

    @Test fun blocklistHidesMatchingItemsFromTheNavDrawerCounts() = runBlocking {
        val feedId = db.feedDao().insertFeed(feed("https://a.example/rss"))
        db.feedItemDao().insertItems(listOf(item(feedId, "Spam offer"), item(feedId, "Real news")))
        val blocklist = db.blocklistDao()
        blocklist.insertPattern("spam")
        // Applies the stored pattern to this feed's items; one of the two is blocked, leaving one
        // unread item.
        blocklist.setItemBlockStatusForNewInFeed(feedId, Instant.ofEpochMilli(1))
        assertEquals(listOf("spam"), blocklist.getGlobPatterns().first())
        // Pages the nav-drawer view grouped by feed, so one feed yields one unread sum.
        fun unreadCounts() = page(FeedPagingSource(db.feedDao() as FeedDao, RoomSQLiteQuery.acquire(
            "SELECT feed_id, display_title, tag, image_url, sum(unread), 0 FROM feeds_with_items_for_nav_drawer GROUP BY feed_id", 0),
            db as com.bradelin.rss.db.room.AppDatabase_Impl, arrayOf("feeds_with_items_for_nav_drawer")) as PagingSource<Int, FeedUnreadCount>)
            .map(FeedUnreadCount::unreadCount)
        assertEquals(listOf(1), unreadCounts())
        blocklist.deletePattern("spam")
        // With the pattern removed, recomputing the block status brings the blocked item back.
        blocklist.setItemBlockStatus(Instant.ofEpochMilli(2))
        assertEquals(listOf(2), unreadCounts())
        assertEquals(emptyList<String>(), blocklist.getGlobPatterns().first())
    }

    @Test fun readStatusSyncedRowsAreUpdatedAndDeletedById() = runBlocking {
        val ids = db.feedItemDao().insertItems(db.feedDao().insertFeed(feed("https://a.example/rss")).let { listOf(item(it, "A"), item(it, "B")) })
        db.syncRemoteDao().insert(SyncRemote(1L))
        val status = ReadStatusSynced().apply { feedItem = ids[0] }
        // Storing the assigned id lets update and delete find the row.
        status.id = db.readStatusDao().insert(status)
        status.feedItem = ids[1]
        assertEquals(1, db.readStatusDao().update(status))
        assertEquals(1, db.readStatusDao().delete(status))
    }

    @Test fun providerAnswersFeedsAndItemsFromTheDatabase() {
        // The provider reads the application's database, so the rows go there and not into db.
        val database = (app as FeederApplication).database
        runBlocking {
            val feedId = database.feedDao().insertFeed(feed("https://a.example/rss"))
            database.feedItemDao().insertItems(listOf(item(feedId, "Hello")))
        }
        // Registers the provider under its authority so that resolver queries reach it.
        Robolectric.setupContentProvider(RSSContentProvider::class.java, "com.bradelin.rss.provider")
        app.contentResolver.query(ProviderUris.feedsUri, arrayOf("url"), null, null, null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals("https://a.example/rss", it.getString(0))
        }
        app.contentResolver.query(ProviderUris.feedItemsUri, null, "title = ?", arrayOf("Hello"), null)!!.use {
            // With a null projection every column comes back, guid among them.
            assertEquals(1, it.count); assertTrue(it.getColumnIndex("guid") >= 0)
        }
    }
}
