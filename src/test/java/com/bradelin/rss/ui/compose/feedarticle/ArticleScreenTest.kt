/*
 * Tests the article screen against a MockWebServer that serves one RSS feed, its article page and
 * an image. storedArticle syncs that feed through the repository and reads back the stored item
 * id. open shows ArticleScreen in a bare activity, with a view model built for that id. Tests then
 * check the rendered body, the intents for links, sharing and the enclosure, loading of full text,
 * text-to-speech driven through the view model, and the text-selection menu. The dispatcher
 * records every requested path and can answer the article page with a 404 through pageMissing, so
 * a test can change the server's answers midway.
 */
package com.bradelin.rss.ui.compose.feedarticle

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.SavedStateHandle
import app.db.Feed
import app.di2.AppSingletonComponent
import app.swipeable.TtsControlFunction
import app.util.SharingLauncher
import com.bradelin.rss.ui.compose.utils.FeederTextToolbar
import com.bradelin.rss.app
import com.bradelin.rss.applyGlobalSnapshotWrites
import com.bradelin.rss.findText
import com.bradelin.rss.resumeUiDispatcher
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.settle
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.ByteArrayOutputStream
import java.util.Locale

/** The article screen and reading aloud, on an article stored by a sync of a local feed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Read by the dispatcher on every /page request, so flipping it between actions changes the
     * next answer.
     */
    private var pageMissing = false
    /**
     * The dispatcher runs on the server's threads while tests read the list here, hence a
     * copy-on-write list.
     */
    private val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val web = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Every path is recorded before matching; any path not listed gets a 404.
            override fun dispatch(request: RecordedRequest) = when (request.path.also { paths += it!! }) {
                "/feed.xml" -> MockResponse().setBody(
                    """<?xml version="1.0"?><rss version="2.0"><channel><title>Local feed</title><link>${url("/")}</link>
                    <description>d</description><item><title>Hello article</title><guid>a1</guid><link>${url("/page")}</link>
                    <enclosure url="${url("/episode.mp3")}" type="audio/mpeg" length="1"/><description><![CDATA[<h2>Intro</h2>
                    <p>First paragraph of the body.</p><p><a href="/more">Read more</a></p><p><img src="/red.png"></p>
                    <p>Last paragraph.</p>]]></description></item></channel></rss>""",
                )
                "/page" -> if (pageMissing) MockResponse().setResponseCode(404) else MockResponse().setBody("<html><body><p>The whole story from the page.</p></body></html>")
                "/red.png" -> MockResponse().setBody(Buffer().write(png()))
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * An absolute URL on the mock server; both the feed XML and the expected intent data are built
     * with it, so they match exactly.
     */
    private fun url(path: String) = web.url(path).toString()

    /**
     * A 40×10 red bitmap encoded as PNG, served at /red.png for the body's image.
     */
    private fun png() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private val snapshotWrites = applyGlobalSnapshotWrites()

    init {
        resumeUiDispatcher()
    }

    @After fun stop() {
        snapshotWrites.dispose()
        web.shutdown()
    }

    /** Syncs the local feed and returns the id of its stored article. */
    private fun storedArticle(): Long = runBlocking {
        // The feed row starts with only a URL; the sync reads the rest from /feed.xml.
        val feedId = app.database.feedDao().insertFeed(Feed().apply { url = web.url("/feed.xml").toUrl() })
        app.repository.sync(feedId)
        // The feed holds a single item, so the first row of this query is the article's id.
        app.database.openHelper.readableDatabase.query("SELECT id FROM feed_items WHERE feed_id = ?", arrayOf(feedId))
            .use { it.moveToFirst(); it.getLong(0) }
    }

    private fun open(id: Long, onNavigateToFeed: (Long) -> Unit = {}): Pair<ComponentActivity, FeedArticleViewModel> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The id reaches the view model through its SavedStateHandle under the key id.
        val model = FeedArticleViewModel(app, SavedStateHandle(mapOf("id" to id)))
        // ArticleScreen runs without MainActivity's navigation, so the callbacks passed in here
        // are its only way out.
        activity.setContent { ArticleScreen({}, onNavigateToFeed, model) }
        return activity to model
    }

    @Test fun storedArticleOpensFromTheFeedListWithTitleAndHtmlBody() {
        val id = storedArticle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The article appears in the list after the sync; clicking it must navigate to
        // article/{id} with the stored id.
        compose.waitFor("feed list") { compose.onAllNodes(hasText("Hello article")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hello article").performClick()
        compose.waitFor("article body") { compose.onAllNodes(hasText("Last paragraph.")).fetchSemanticsNodes().isNotEmpty() }
        listOf("Hello article", "Local feed", "Intro", "First paragraph of the body.", "Read more").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        assertEquals("article/{id}" to id, activity.navController.currentDestination?.route to activity.navController.currentBackStackEntry?.arguments?.getLong("id"))
        // The image counts as loaded once /red.png has been requested.
        compose.waitFor("image") { "/red.png" in paths }
        compose.waitForIdle()
        saveScreenshot(activity, "article.png")
    }

    @Test fun linkShareEnclosureAndGoToFeed() {
        var feedId = 0L
        // The lambda records the id passed to onNavigateToFeed; it stays 0 unless Go to feed calls
        // it.
        val (activity, model) = open(storedArticle()) { feedId = it }
        compose.waitFor("article body") { compose.onAllNodes(hasText("Read more")).fetchSemanticsNodes().isNotEmpty() }
        // The body's relative link /more must open as a VIEW intent with the absolute URL on the
        // server's host.
        compose.onNodeWithText("Read more").performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url("/more"), link.action to link.dataString)

        compose.onNodeWithContentDescription("Share").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the actual share intent: ACTION_SEND with the article's /page link as
        // text and its title as title.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(listOf(Intent.ACTION_SEND, url("/page"), "Hello article"),
            listOf(share.action, share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TITLE)))

        compose.onNodeWithContentDescription("Article options").performClick()
        compose.onNodeWithText("Open enclosure").performClick()
        val enclosure = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url("/episode.mp3"), enclosure.action to enclosure.dataString)

        compose.onNodeWithContentDescription("Article options").performClick()
        compose.onNodeWithText("Go to feed").performClick()
        // Go to feed must pass the feed id from the view state, and feedId > 0 shows that the
        // callback actually ran.
        assertEquals(model.viewState.value.feedId, feedId)
        assertTrue(feedId > 0)
    }

    @Test fun fullTextLoadsFromTheArticlePageOnceItCanBeHad() {
        val id = storedArticle()
        open(id)
        compose.waitFor("article body") { compose.onAllNodes(hasText("Last paragraph.")).fetchSemanticsNodes().isNotEmpty() }
        // Set after the body shows, so only the full-text request gets the 404.
        pageMissing = true
        compose.onNodeWithContentDescription("Article options").performClick()
        compose.onNodeWithText("Full text").performClick()
        compose.waitFor("page request") { "/page" in paths }
        compose.settle()
        // With the page missing, the feed's own body stays and fulltextDownloaded remains false.
        compose.onNodeWithText("Last paragraph.").assertExists()
        assertEquals(false, runBlocking { app.database.feedItemDao().loadArticle(id)!!.fulltextDownloaded })

        pageMissing = false
        compose.onNodeWithContentDescription("Article options").performClick()
        compose.onNodeWithText("Full text").performClick()
        compose.waitFor("full text") { compose.onAllNodes(hasText("The whole story from the page.")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Last paragraph.").assertDoesNotExist()
        val article = runBlocking { app.database.feedItemDao().loadArticle(id)!! }
        // The page's text replaces the body; its word count is 6 (The, whole, story, from, the,
        // page).
        assertEquals(true to 6, article.fulltextDownloaded to article.wordCountFull)
    }

    @Test fun playPauseStopAndSkipDriveTextToSpeechInTheLastUsedLanguage() {
        // commit writes synchronously, so the stored language is in place before the screen starts
        // speech.
        app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE).edit().putString("pref_last_used_tts_language", "de-DE").commit()
        val (_, model) = open(storedArticle())
        compose.waitFor("article body") { model.text.value != null }
        // control builds a TtsControlFunction bound to model for the named view-model method; each
        // call site invokes it at once with ().
        val control = { name: String, id: Int -> TtsControlFunction(0, model, FeedArticleViewModel::class.java, name, "$name()V", 0, id) }
        compose.onNodeWithText("Play").performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls onInit itself with SUCCESS. The engine must then use de-DE, which is
        // Locale.GERMANY, and queue the four text blocks as entries 0 to 3.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.GERMANY, tts.currentLanguage)
        assertEquals(listOf("Intro", "First paragraph of the body.", "Read more", "Last paragraph."), tts.spokenTextList)
        // Marks utterance 1, the second block, as started; after pause, play resumes from it, so
        // entry 4 of the spoken list is that block again.
        tts.utteranceProgressListener.onStart("1")
        control("ttsPause", 1)()
        assertTrue(tts.isStopped)
        control("ttsPlay", 7)()
        assertEquals("First paragraph of the body.", tts.spokenTextList[4])
        // Entries 4 to 6 are the resumed blocks; skipping next moves past the current block,
        // adding Read more and Last paragraph as entries 7 and 8.
        control("ttsSkipNext", 3)()
        assertEquals(listOf("Read more", "Last paragraph."), tts.spokenTextList.subList(7, 9))
        control("ttsStop", 2)()
        // After stop, play starts over at Intro as entry 9. That run queues entries 9 to 12, so
        // the next play's Intro is entry 13.
        control("ttsPlay", 0)()
        assertEquals("Intro", tts.spokenTextList[9])

        // The French voice must exist before the Language list opens, so French (France) can be
        // picked.
        ShadowTextToSpeech.addVoice(Voice("fr", Locale.FRANCE, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        compose.onNodeWithText("Language").performClick()
        compose.onNodeWithText("French (France)").performClick()
        // Meanwhile the engine has read to the end (the shadow runs each utterance on the main looper): play starts over.
        control("ttsPlay", 0)()
        assertEquals(Locale.FRANCE to "Intro", tts.currentLanguage to tts.spokenTextList[13])
        // The new choice is stored as fr-FR, replacing de-DE.
        assertEquals("fr-FR", app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE).getString("pref_last_used_tts_language", null))
    }

    @Test fun articleThatIsNotThereHasNothingToShare() {
        // No article is stored in this test, so id 404 matches no row.
        val (activity, _) = open(404L)
        compose.waitFor("not found") { compose.onAllNodes(hasText("This article is not there")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Share").performClick()
        // With nothing loaded, Share must start no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun selectionMenuSharesTheSelectedText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // The toolbar is driven directly on a plain activity, with no Compose text on screen.
        val toolbar = FeederTextToolbar(activity.window.decorView, SharingLauncher(activity))
        // The copy callback puts Last on the clipboard, and the assertion below shows the shared
        // text is taken from there.
        toolbar.showMenu(Rect(10f, 10f, 100f, 40f), { clipboard.setPrimaryClip(ClipData.newPlainText("", "Last")) }, null, null, {})
        // The menu opens as its own window, the last one in WindowManagerGlobal, so Share is
        // searched for there rather than in the activity's content.
        val menu = WindowManagerGlobal.getInstance().windowViews.last()
        (findText(menu, "Share")!!.parent as View).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Last", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
