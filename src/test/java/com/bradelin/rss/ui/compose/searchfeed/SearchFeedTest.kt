package com.bradelin.rss.ui.compose.searchfeed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.feed.rss
import com.bradelin.rss.FeederApplication
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFeedTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication() as FeederApplication
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/page.html" -> MockResponse().setBody("<html><head><link rel=\"alternate\" type=\"application/rss+xml\" href=\"/feed.xml\"></head><body>Hi</body></html>")
                "/feed.xml" -> MockResponse().setBody(rss("Linked feed", listOf("One")))
                else -> MockResponse().setBody("<html><body>No feed here</body></html>")
            }
        }
    }

    @After fun stop() = server.shutdown()

    private fun search(text: String) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SearchFeedView(text, {}, {}) }
    }

    /** Waits until [count] nodes show [text] (the search field counts too). */
    private fun waitFor(text: String, count: Int = 1) = compose.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count
    }

    @Test fun aPageLinkingAFeedListsThatFeed() {
        search(server.url("/page.html").toString())
        waitFor("Linked feed")
        compose.onNodeWithText(server.url("/feed.xml").toString()).assertExists()
    }

    @Test fun textThatIsNoUrlAndAPageWithoutFeedShowTheErrorResult() {
        search("not a url")
        waitFor("No feed found")
        val plain = server.url("/plain.html").toString()
        compose.onNode(hasSetTextAction()).performTextReplacement(plain)
        compose.onNodeWithContentDescription("Search").performClick()
        waitFor(plain, 2)
        compose.onNodeWithText("No feed found").assertExists()
    }
}
