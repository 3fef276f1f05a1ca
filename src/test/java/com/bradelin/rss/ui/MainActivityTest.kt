/*
 * Drives MainActivity under Robolectric against a local ad server that each test starts. Deep-link
 * intents are checked by the navigation route they land on. The interstitial tests first store a
 * launcher configuration, then start the activity, then watch the ad views in the window's content
 * and the reports the server collects. Every ad test depends on that order: configuration first,
 * activity second. The server is closed after each test.
 */
package com.bradelin.rss.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import adconfig.LauncherConfig
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.di2.appEntryPoint
import com.bradelin.rss.app
import com.bradelin.rss.findText
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.settle
import com.bradelin.rss.startServer
import com.bradelin.rss.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import server.AppServer
import java.time.Duration

/** The main screen and its deep links, and the interstitial ad in it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    /**
     * An empty rule: it hosts no content of its own and reaches the Compose tree of whichever
     * activity the test starts.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets a new server and
     * server.adReports holds only that test's reports.
     */
    private val server: AppServer = startServer()

    @After fun stop() = server.close()

    /**
     * An explicit ACTION_VIEW intent: the URI carries the deep link and the component pins it to
     * MainActivity.
     */
    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri), app, MainActivity::class.java)

    /** Starts MainActivity after the launcher stored [interstitial] as the interstitial part of its configuration. */
    private fun startWithInterstitial(interstitial: String): MainActivity {
        // The argument is pasted in raw, so it must already be JSON text, as interstitial(...)
        // produces.
        val config = Json.decodeFromString(LauncherConfig.serializer(), """{"interstitial":$interstitial}""")
        // Stored before the activity is built, because the tests expect the ad from the very first
        // start; runBlocking lets the write finish first.
        runBlocking { app.appEntryPoint().preferenceStorage().saveLauncherConfig(config) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Only the outer enabled flag varies. The inner config is always enabled, with preload on, a
     * 100 ms retry delay and a 1000 ms timeout. An empty id string leaves one source without a
     * slot.
     */
    private fun interstitial(csj: String, gdt: String, enabled: Boolean = true) =
        """{"enabled":$enabled,"config":{"enabled":true,"preload":true,"retryDelayMillis":100,"timeoutMillis":1000,"csjAdId":"$csj","gdtAdId":"$gdt"}}"""

    /**
     * Flattens each report to "platform status" with quotes stripped, then sorts, so comparisons
     * ignore arrival order; the fallback test's expected list csj FAIL, gdt SHOW, gdt SUCCESS is
     * already in that sorted order.
     */
    private fun reports() = server.adReports.map { "${it["platform"]} ${it["status"]}".replace("\"", "") }.sorted()

    /**
     * The ads are found as plain views with findText, so the search starts at the window's content
     * root rather than in the Compose tree.
     */
    private fun content(activity: MainActivity): View = activity.findViewById<View>(android.R.id.content)!!

    @Test fun deepLinksReachTheirRoutesAlsoAsNewIntent() {
        // A negative id still reaches the feed route and arrives as -10L in the back-stack
        // arguments.
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("https://reader.example/feed?id=-10")).setup()
        val activity = controller.get()
        compose.waitForIdle()
        assertEquals("feed?id={id}", activity.navController.currentDestination?.route)
        assertEquals(-10L, activity.navController.currentBackStackEntry?.arguments?.getLong("id"))

        // newIntent delivers the second link to the same running activity, whose navController
        // must switch to about.
        controller.newIntent(view("feeder://about"))
        compose.waitForIdle()
        assertEquals("about", activity.navController.currentDestination?.route)
        compose.onNodeWithText("Acknowledgements").assertExists()
    }

    @Test fun csjInterstitialShowsReportsClickAndCloses() {
        val activity = startWithInterstitial(interstitial("887000002", "4090000002"))
        compose.waitFor("CSJ interstitial") { findText(content(activity), "CSJ ad 887000002") != null }
        saveScreenshot(activity, "main-interstitial.png")
        assertTrue(activity.adViewModel.isAdShowing)

        // The click must be reported before closing, so Close is pressed only once csj CLICK is
        // among the reports.
        findText(content(activity), "CSJ ad 887000002")!!.performClick()
        compose.waitFor("click report") { "csj CLICK" in reports() }
        findText(content(activity), "Close")!!.performClick()
        compose.waitFor("close report") { "csj CLOSE" in reports() }
        // After closing, the ad view is gone and both isAdShowing and showRequested are reset.
        assertNull(findText(content(activity), "CSJ ad 887000002"))
        assertFalse(activity.adViewModel.isAdShowing)
        assertFalse(activity.adViewModel.showRequested)
    }

    @Test fun csjFailingFallsBackToGdt() {
        // bad-slot makes the csj load fail, so the gdt slot must show instead.
        val activity = startWithInterstitial(interstitial("bad-slot", "4090000002"))
        compose.waitFor("GDT interstitial") { findText(content(activity), "GDT ad 4090000002") != null }
        compose.waitFor("reports") { reports() == listOf("csj FAIL", "gdt SHOW", "gdt SUCCESS") }
    }

    @Test fun clearedViewModelReleasesItsGdtInterstitial() {
        val activity = startWithInterstitial(interstitial("", "4090000002"))
        compose.waitFor("GDT interstitial") { findText(content(activity), "GDT ad 4090000002") != null }
        // Clearing the store runs the view models' onCleared, which must drop the loaded gdt ad.
        activity.viewModelStore.clear()
        assertNull(activity.adViewModel.gdtInterstitialAd)
    }

    @Test fun failingSourcesAreRetriedOnceAfterTheTimeout() {
        val activity = startWithInterstitial(interstitial("bad-slot", ""))
        // Both sources fail here, and exactly two csj failures are expected. Idling 3 seconds
        // passes the 1000 ms timeout and the 100 ms retry delay many times over, yet the list must
        // still hold two, so no third round runs.
        compose.waitFor("two rounds") { reports() == listOf("csj FAIL", "csj FAIL") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.settle()
        assertEquals(listOf("csj FAIL", "csj FAIL"), reports())
        assertFalse(activity.adViewModel.isAdShowing)
    }

    @Test fun disabledInterstitialShowsNothing() {
        // Only the outer flag is false; after two idle seconds there is no ad view and the server
        // received no report at all.
        val activity = startWithInterstitial(interstitial("887000002", "4090000002", enabled = false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        compose.settle()
        assertNull(findText(content(activity), "CSJ ad 887000002"))
        assertTrue(server.adReports.isEmpty())
    }
}
