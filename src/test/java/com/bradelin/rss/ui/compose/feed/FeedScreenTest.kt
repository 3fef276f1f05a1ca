/*
 * Covers the feed list screen inside MainActivity, opened through its feed?id= deep link. Helpers
 * insert feeds and articles straight into the database. Each test then starts the activity, waits
 * for rows to appear, and drives the list, drawer, dialogs and swipes. Effects are checked on
 * screen and back in the database. The snapshot-write handle and the UI dispatcher are set up at
 * construction, before any activity starts, and the handle is disposed after each test.
 */
package com.bradelin.rss.ui.compose.feed

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeLeft
import app.db.Article
import app.db.Feed
import com.bradelin.rss.app
import com.bradelin.rss.applyGlobalSnapshotWrites
import com.bradelin.rss.resumeUiDispatcher
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.Instant

/** The feed screen on MainActivity's route feed?id=. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val writes: ObserverHandle = applyGlobalSnapshotWrites()
    private val db = app.database

    init {
        resumeUiDispatcher()
    }

    @After fun stop() = writes.dispose()

    private fun feed(title: String, tag: String = "") = runBlocking {
        db.feedDao().insertFeed(Feed().apply { url = URL("https://${title.lowercase()}.example/rss"); this.title = title; this.tag = tag })
    }

    private fun item(feedId: Long, title: String, time: Long, more: Article.() -> Unit = {}) = runBlocking {
        // The title doubles as guid, plain title and snippet source, and time is the sort time in
        // epoch milliseconds. The more block runs last, so it can override these or set fields
        // such as readTime and bookmarked. The id of the one inserted item is returned.
        db.feedItemDao().insertItems(listOf(Article().apply {
            this.feedId = feedId; guid = title; this.title = title; plainTitle = title; plainSnippet = "About $title"
            primarySortTime = Instant.ofEpochMilli(time)
            more()
        }))[0]
    }

    private fun article(id: Long) = runBlocking { db.feedItemDao().loadArticle(id) }

    private fun start(id: Long = ALL_ITEMS): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/feed?id=$id"), app, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Counts matches instead of asserting one, so it returns false when the text is absent and
     * doesn't fail when a text appears more than once.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test fun allItemsListShowsEveryFeedsItemsNewestFirst() {
        val alpha = feed("Alpha")
        item(alpha, "Old story", 1)
        item(feed("Beta"), "New story", 2)
        val activity = start()
        compose.waitFor("the list") { shows("New story") && shows("Old story") }
        // The title bar shows All feeds without a click action, which tells it apart from the
        // drawer entry of the same name.
        compose.onNode(hasText("All feeds") and !hasClickAction()).assertExists()
        // Compares top edges in the root: New story, at time 2, must sit above Old story, at time
        // 1.
        val top = { t: String -> compose.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("New story") < top("Old story"))
        saveScreenshot(activity, "feed-list.png")
    }

    @Test fun swipeToTheStartTogglesReadAndToTheEndTheBookmark() {
        val id = item(feed("Alpha"), "Story", 1)
        start()
        compose.waitFor("the list") { shows("Story") }
        // Requiring a click action matches the swipeable row rather than any other node carrying
        // the text.
        val row = hasText("Story") and hasClickAction()
        // A left swipe, toward the start in this left-to-right layout, sets readTime. A swipe from
        // the center to the right edge sets bookmarked. A second left swipe clears readTime, so
        // the start-side swipe toggles.
        compose.onNode(row).performTouchInput { swipeLeft() }
        compose.waitFor("marked read") { article(id)!!.readTime != null }
        compose.onNode(row).performTouchInput { swipe(center, centerRight) }
        compose.waitFor("bookmarked") { article(id)!!.bookmarked }
        // The row, read since the screen opened, is still listed (FeedListFilter's recently read), now with its star.
        compose.waitFor("the star") { compose.onAllNodes(hasContentDescription("Starred")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(row).performTouchInput { swipeLeft() }
        compose.waitFor("marked unread") { article(id)!!.readTime == null }
    }

    @Test fun drawerListsFeedsWithUnreadCountsAndOpensOne() {
        val alpha = feed("Alpha")
        item(alpha, "Alpha one", 1)
        item(alpha, "Alpha two", 2)
        item(feed("Beta"), "Beta one", 3)
        start()
        compose.waitFor("the list") { shows("Alpha one") }
        compose.onNodeWithContentDescription("Open navigation drawer").performClick()
        compose.waitFor("the drawer") { shows("Alpha") }
        // Unread counts: All feeds shows 3, Alpha's 2 plus Beta's 1.
        compose.onNode(hasText("All feeds") and hasText("3") and hasClickAction()).assertExists()
        compose.onNode(hasText("Alpha") and hasText("2") and hasClickAction()).assertExists()
        compose.onNode(hasText("Beta") and hasText("1") and hasClickAction()).performClick()
        // Once Beta is opened, its item shows and Alpha's doesn't, and the title reads Beta
        // without a click action.
        compose.waitFor("Beta's items only") { shows("Beta one") && !shows("Alpha one") }
        compose.onNode(hasText("Beta") and !hasClickAction()).assertExists()
    }

    @Test fun deleteDialogDeletesTheCheckedFeedsAndTheirItems() {
        val alpha = feed("Alpha")
        val alphaItem = item(alpha, "Alpha one", 1)
        val beta = feed("Beta")
        val betaItem = item(beta, "Beta one", 2)
        start()
        compose.waitFor("the list") { shows("Beta one") }
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Delete feeds").performClick()
        // Select all checks both feeds; clicking Beta inside the dialog then unchecks it, so OK
        // deletes only Alpha.
        compose.onNodeWithText("Select all").performClick()
        compose.onNode(hasText("Beta") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("OK").performClick()
        // Deletion is awaited through the remaining feed ids, which must be just beta. Alpha's
        // item goes with its feed while Beta's stays.
        compose.waitFor("Alpha deleted") { runBlocking { db.feedDao().loadFeeds() }.map { it.id } == listOf(beta) }
        assertNull(article(alphaItem))
        assertNotNull(article(betaItem))
        compose.waitFor("Alpha's items gone") { !shows("Alpha one") }
        assertEquals(null, runBlocking { db.feedDao().loadFeed(alpha) })
    }

    @Test fun itemsReadBeforeShowOnlyWhenBookmarkedOrAsTheFilterSays() {
        val alpha = feed("Alpha")
        item(alpha, "Unread story", 1)
        // Read story is read and not bookmarked, Saved story is read but bookmarked, and Other
        // feed belongs to Beta.
        item(alpha, "Read story", 2) { readTime = Instant.ofEpochMilli(5) }
        item(alpha, "Saved story", 3) { readTime = Instant.ofEpochMilli(5); bookmarked = true }
        item(feed("Beta"), "Other feed", 4)
        start(alpha)
        compose.waitFor("the feed's list") { shows("Unread story") && shows("Saved story") }
        // On Alpha's own list, only the unread item and the bookmarked read one show; the plain
        // read item and Beta's item stay hidden until Show read is chosen.
        assertFalse(shows("Read story") || shows("Other feed"))
        compose.onNodeWithContentDescription("Filter").performClick()
        compose.onNodeWithText("Show read").performClick()
        compose.waitFor("read items") { shows("Read story") }
    }

    @Test fun drawerTagExpandsToItsFeedsAndOpensTheirItems() {
        item(feed("Gamma", tag = "Tech"), "Gamma one", 1)
        item(feed("Beta"), "Beta one", 2)
        start()
        compose.waitFor("the list") { shows("Gamma one") }
        compose.onNodeWithContentDescription("Open navigation drawer").performClick()
        compose.waitFor("the tag") { shows("Tech") }
        val gammaRow = hasText("Gamma") and hasText("1") and hasClickAction()
        // The tag starts collapsed: no clickable Gamma row with count 1 exists until Expand is
        // pressed.
        assertTrue(compose.onAllNodes(gammaRow).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription("Expand").performClick()
        compose.waitFor("the tag's feed") { compose.onAllNodes(gammaRow).fetchSemanticsNodes().isNotEmpty() }
        // The tag row, whose count is Gamma's single unread item, opens a list with only the tag's
        // feeds' items.
        compose.onNode(hasText("Tech") and hasText("1") and hasClickAction()).performClick()
        compose.waitFor("the tag's items only") { shows("Gamma one") && !shows("Beta one") }
    }
}
