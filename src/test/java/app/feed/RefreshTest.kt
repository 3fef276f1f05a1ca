/*
 * Checks feed refresh against a local MockWebServer run by FeedServer. FeedServer serves a page
 * that links the feed, a page without one, and the RSS feed itself, which can sit behind Basic
 * auth. Each test inserts a Feed row pointing at the server and calls repository.sync. It then
 * reads feed_items straight from the database through storedItems, to see which items were stored
 * and which were blocked. Between syncs, tests change titles or credentials on the server to
 * simulate a feed that gains new items.
 */
package app.feed

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.db.Feed
import com.bradelin.rss.FeederApplication
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Serves an RSS feed whose items the test sets at /feed.xml, a page linking it and a page without feed. */
class FeedServer : Dispatcher() {
    /**
     * Items served on every feed request from now on; tests replace it between syncs to add items.
     */
    var titles = listOf("First")
    /**
     * When set, the feed is only served to requests whose Authorization header equals this exact
     * value.
     */
    var credentials: String? = null
    val server = MockWebServer().apply { dispatcher = this@FeedServer }

    /**
     * An empty user adds no user info, while url("u") puts u:u in front of the host, so the same
     * feed path gets a different URL.
     */
    fun url(user: String = ""): java.net.URL = server.url("/feed.xml").newBuilder().username(user).password(user).build().toUrl()

    /**
     * The two pages are matched first, so they are served even while credentials are set; only the
     * feed path is challenged.
     */
    override fun dispatch(request: RecordedRequest): MockResponse = when {
        request.path == "/page.html" ->
            MockResponse().setBody("<html><head><link rel=\"alternate\" type=\"application/rss+xml\" href=\"/feed.xml\"></head></html>")
        request.path == "/plain.html" -> MockResponse().setBody("<html><body>No feed here</body></html>")
        // A request without the matching header gets 401 with a Basic challenge; a client that
        // answers it sends a second request, which is why the credentials test expects 2 requests.
        credentials != null && request.getHeader("Authorization") != credentials ->
            MockResponse().setResponseCode(401).setHeader("WWW-Authenticate", "Basic realm=\"feeds\"")
        else -> MockResponse().setBody(rss("Served feed", titles))
    }
}

/** Title to block time (null = shown) of the feed's stored items. */
fun storedItems(feedId: Long): Map<String, Long?> =
    com.bradelin.rss.app.database.openHelper.readableDatabase.query("SELECT title, block_time FROM feed_items WHERE feed_id = ?", arrayOf(feedId)).use { c ->
        buildMap { while (c.moveToNext()) put(c.getString(0), if (c.isNull(1)) null else c.getLong(1)) }
    }

/**
 * Each title is both the item's title and its guid, so the same title served by a later sync is
 * the same item; rss("Served feed", listOf("First")) gives a channel with one item.
 */
fun rss(title: String, items: List<String>) = """<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0"><channel><title>$title</title><link>http://127.0.0.1/</link><description>d</description>
${items.joinToString("") { "<item><title>$it</title><guid>$it</guid><description>About $it</description></item>" }}
</channel></rss>"""

/**
 * Runs on the real application, database and repository; the server is shut down after each test.
 */
@RunWith(RobolectricTestRunner::class)
class RefreshTest {
    private val app = RuntimeEnvironment.getApplication() as FeederApplication
    private val db = app.database
    private val feeds = FeedServer()

    @After fun stop() = feeds.server.shutdown()

    /**
     * The value insertFeed returns is used by the tests as the feed id for sync and storedItems.
     */
    private fun addFeed(url: java.net.URL, notify: Boolean = false) = runBlocking {
        db.feedDao().insertFeed(Feed().apply { this.url = url; this.notify = notify })
    }

    /**
     * The first sync stores "First" unblocked and takes the feed title from the channel; the
     * second, after a blocklist pattern is added, adds both new items and gives only the matching
     * one a block time.
     */
    @Test fun refreshAddsNewItemsAndBlocksBlocklistedOnes() = runBlocking {
        val id = addFeed(feeds.url())
        app.repository.sync(id)
        assertEquals(mapOf("First" to null), storedItems(id))
        assertEquals("Served feed", db.feedDao().loadFeed(id)!!.title)

        // The pattern is lowercase while the title is "Spam offer"; the assertions expect it to
        // match anyway.
        db.blocklistDao().insertPattern("spam")
        feeds.titles = listOf("Spam offer", "Second", "First")
        app.repository.sync(id)
        val stored = storedItems(id)
        assertEquals(setOf("First", "Second", "Spam offer"), stored.keys)
        assertEquals(null, stored["Second"])
        assert(stored["Spam offer"] != null)
    }

    /**
     * The quiet feed's sync stores "First" before notification is enabled anywhere. The notifying
     * feed then receives "First" and "Second" as new items. The second sync(-10) serves the same
     * titles, so a count of one shows that stored items don't post again.
     */
    @Test fun feedWithNotifyOnPostsOneNotificationForNewItems() = runBlocking {
        val quiet = addFeed(feeds.url())
        app.repository.sync(quiet)
        val notified = addFeed(feeds.url("u"), notify = true)
        feeds.titles = listOf("First", "Second")
        app.repository.sync(-10)
        app.repository.sync(-10)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Served feed", posted[0].extras.getString("android.title"))
        // Both items are new to the notifying feed, so the text counts 2.
        assertEquals("2 new items", posted[0].extras.getCharSequence("android.text").toString())
        assertEquals(2, storedItems(notified).size)
    }

    @Test fun credentialsInTheUrlAnswerTheServersChallenge() = runBlocking {
        // Matches the user:user pair that url("user") puts in the URL.
        feeds.credentials = Credentials.basic("user", "user")
        val id = addFeed(feeds.url("user"))
        app.repository.sync(id)
        assertEquals(setOf("First"), storedItems(id).keys)
        assertEquals(2, feeds.server.requestCount)
    }

    /**
     * A connected mobile network is made the active one and the metered setting is switched on, so
     * sync must not reach the server at all and stores nothing.
     */
    @Test fun meteredSettingOnAMeteredNetworkAnswersFromTheCacheOnly() = runBlocking {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED),
        )
        app.repository.meteredSetting.stateFlow.value = true
        val id = addFeed(feeds.url())
        app.repository.sync(id)
        assertEquals(0, feeds.server.requestCount)
        assertEquals(emptyMap<String, Long?>(), storedItems(id))
    }
}
