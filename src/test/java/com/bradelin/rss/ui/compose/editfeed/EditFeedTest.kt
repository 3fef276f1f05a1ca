/*
 * Checks that editing a feed's title stores the new text apart from the served title. A feed row
 * pointing at a local FeedServer is inserted, and MainActivity is steered straight to
 * edit_feed/{id}. The test replaces the title field and presses OK. Once navigation leaves the
 * edit route, the stored row must keep its title and carry the new text as customTitle.
 */
package com.bradelin.rss.ui.compose.editfeed

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.db.Feed
import app.feed.FeedServer
import com.bradelin.rss.app
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Editing a feed (MainActivity's route edit_feed/{id}). */
@RunWith(RobolectricTestRunner::class)
class EditFeedTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val feeds = FeedServer()

    /**
     * A new FeedServer comes with each test instance and is shut down after its test.
     */
    @After fun stop() = feeds.server.shutdown()

    @Test fun editingTheTitleSavesItAsTheCustomTitle() {
        val id = runBlocking { app.database.feedDao().insertFeed(Feed().apply { url = feeds.url(); title = "Served feed" }) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate("edit_feed/$id")
        compose.waitFor("the feed in the form") { compose.onAllNodesWithText("Served feed").fetchSemanticsNodes().isNotEmpty() }
        // hasSetTextAction picks the editable field, since the same text could also appear as a
        // plain label.
        compose.onNode(hasSetTextAction() and hasText("Served feed")).performTextReplacement("My title")
        compose.onNodeWithText("OK").performClick()
        // Leaving the route shows that OK has finished, so the database is read only after this.
        compose.waitFor("the way back") { activity.navController.currentDestination?.route != "edit_feed/{id}" }
        val feed = runBlocking { app.database.feedDao().loadFeed(id)!! }
        assertEquals("My title" to "Served feed", feed.customTitle to feed.title)
    }
}
