package com.bradelin.rss.ui.compose.editfeed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import app.db.Feed
import app.feed.FeedServer
import com.bradelin.rss.FeederApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditFeedTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication() as FeederApplication
    private val feeds = FeedServer()

    @After fun stop() = feeds.server.shutdown()

    @Test fun editingTheTitleSavesItAsTheCustomTitle() {
        val id = runBlocking { app.database.feedDao().insertFeed(Feed().apply { url = feeds.url(); title = "Served feed" }) }
        var saved: Long? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            EditFeedScreen({}, { saved = it }, EditFeedScreenViewModel(app, SavedStateHandle(mapOf("id" to id))))
        }
        compose.onNode(hasSetTextAction() and hasText("Served feed")).performTextReplacement("My title")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); saved != null }
        assertEquals(id, saved)
        val feed = runBlocking { app.database.feedDao().loadFeed(id)!! }
        assertEquals("My title" to "Served feed", feed.customTitle to feed.title)
    }
}
