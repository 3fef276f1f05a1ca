/*
 * Shares text to AddFeedFromShareActivity with ACTION_SEND and uses FeedServer's pages to check
 * feed discovery from a page's link, saving, and the error result. The assertions read Compose
 * nodes and, for stored items, the database.
 */
package com.bradelin.rss.ui

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.feed.FeedServer
import app.feed.storedItems
import com.bradelin.rss.app
import com.bradelin.rss.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding a feed from a shared link. */
@RunWith(RobolectricTestRunner::class)
class AddFeedFromShareTest {
    /**
     * The activity is built by Robolectric; the rule only waits for and queries Compose.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val feeds = FeedServer()

    @After fun stop() = feeds.server.shutdown()

    private fun share(text: String) = Robolectric.buildActivity(
        AddFeedFromShareActivity::class.java,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
    ).setup().get()

    /**
     * Counts matching nodes and gives 0 when there are none, so waitFor can poll without failing.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test fun aSharedPageListsTheFeedItLinksAndSavingStoresItWithItsItems() {
        // page.html links /feed.xml, so the result lists the served feed's title and its URL.
        val activity = share(feeds.server.url("/page.html").toString())
        compose.waitFor("the linked feed") { shown("Served feed") == 1 }
        compose.onNodeWithText(feeds.url().toString()).assertExists()
        compose.onNodeWithText("Served feed").performClick()
        compose.waitFor("the create form") { shown("OK") == 1 }
        compose.onNodeWithText("OK").performClick()
        // Saving finishes the activity and opens MainActivity with a link carrying the new feed's
        // id.
        compose.waitFor("the main screen") { activity.isFinishing }
        val feed = runBlocking { app.database.feedDao().loadFeedWithUrl(feeds.url()) }!!
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("https://reader.example/feed?id=${feed.id}", started.dataString)
        // The items arrive after the activity has finished, so they are polled from the database.
        compose.waitFor("the feed's items") { storedItems(feed.id).keys == setOf("First") }
    }

    @Test fun textThatIsNoUrlAndAPageWithoutFeedShowTheErrorResult() {
        // Text that is no URL goes straight to the error result.
        share("not a url")
        compose.waitFor("the error result") { shown("No feed found") == 1 }
        val plain = feeds.server.url("/plain.html").toString()
        compose.onNode(hasSetTextAction()).performTextReplacement(plain)
        compose.onNodeWithContentDescription("Search").performClick()
        // the search field and the error result
        compose.waitFor("the page's error result") { shown(plain) == 2 }
        // plain.html links no feed, so the error result is shown again.
        assertTrue(shown("No feed found") == 1)
    }
}
