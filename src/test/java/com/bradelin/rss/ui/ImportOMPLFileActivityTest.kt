/*
 * Writes OPML text to a cache file and opens ImportOMPLFileActivity on it with ACTION_VIEW. It
 * checks that the feeds are stored with their tags and that MainActivity opens, or that non-OPML
 * input shows an error whose OK button finishes the activity without opening anything.
 */
package com.bradelin.rss.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bradelin.rss.app
import com.bradelin.rss.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Importing an OPML file. */
@RunWith(RobolectricTestRunner::class)
class ImportOMPLFileActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The same file name is rewritten on each start.
     */
    private fun start(text: String): ImportOMPLFileActivity {
        val file = File(app.cacheDir, "feeds.opml").apply { writeText(text) }
        return Robolectric.buildActivity(ImportOMPLFileActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get()
    }

    @Test fun feedsAreStoredWithTheirTagsAndTheFeedListOpens() {
        // Each outer outline's text becomes the tag of the feeds nested in it. "Two" has both a
        // title and a text of "2", and the expected rows show the title is the one displayed.
        val activity = start(
            """<?xml version="1.0"?><opml version="1.0"><head><title>Mine</title></head><body>
            <outline text="News"><outline text="One" type="rss" xmlUrl="http://127.0.0.1:1/one.xml"/>
            <outline title="Two" text="2" xmlUrl="http://127.0.0.1:1/two.xml"/></outline>
            <outline text="Tech"><outline text="Three" xmlUrl="http://127.0.0.1:1/three.xml"/></outline></body></opml>""",
        )
        // peek leaves the intent queued, so nextStartedActivity on the next line still gets it.
        compose.waitFor("the feed list") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("https://reader.example/feed?id=-10", started.dataString)
        assertTrue(activity.isFinishing)

        // Rows are ordered by feed_id, so they come back in the file's order.
        val expected = listOf("One" to "News", "Two" to "News", "Three" to "Tech")
        compose.waitFor("the feeds in the drawer") { drawerRows() == expected }
    }

    private fun drawerRows() = app.database.openHelper.readableDatabase
        .query("SELECT display_title, tag FROM feeds_with_items_for_nav_drawer ORDER BY feed_id")
        .use { c -> buildList { while (c.moveToNext()) add(c.getString(0) to c.getString(1)) } }

    @Test fun aFileThatIsNotOpmlShowsTheErrorAndOkFinishes() {
        val activity = start("""<?xml version="1.0"?><rss version="2.0"><channel><title>t</title></channel></rss>""")
        // runCatching turns a failed assertExists into false, so the error can be polled for.
        compose.waitFor("the error") { runCatching { compose.onNodeWithText("This file is not an OPML file.").assertExists() }.isSuccess }
        compose.onNodeWithText("OK").performClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
