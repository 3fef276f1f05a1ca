package com.bradelin.rss.ui.compose.splash

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.di2.appEntryPoint
import com.bradelin.rss.acceptPrivacyPolicy
import com.bradelin.rss.app
import com.bradelin.rss.applyGlobalSnapshotWrites
import com.bradelin.rss.findText
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.startServer
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.waitFor
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.AppServer

/** Launch and consent, and the splash ad, then main, against the server and ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SplashActivityTest {
    /**
     * An empty rule, because start builds the activity through Robolectric; the rule is still
     * needed for waitFor, waitForIdle and node lookups.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var server: AppServer
    private lateinit var splash: ActivityController<SplashActivity>

    /**
     * Created with each test instance and disposed in stop, so it spans the whole test.
     */
    private val snapshotWrites = applyGlobalSnapshotWrites()

    /**
     * Every test must call start before this runs, because server is lateinit and reading it unset
     * throws.
     */
    @After fun stop() {
        server.close()
        snapshotWrites.dispose()
    }

    /**
     * The server starts first, so it is already listening when setup() takes the activity through
     * create, start and resume.
     */
    private fun start(launcherConfig: String) {
        server = startServer(launcherConfig)
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /**
     * This is the body that GET /api/launcher returns. For example, ("bad-slot", "4090000001")
     * makes CSJ fail and GDT load under the all-digits slot rule.
     */
    private fun splashConfig(csj: String, gdt: String) = """{"splash":{"csjAdId":"$csj","gdtAdId":"$gdt"}}"""

    /** The ad reports the server received, sorted (they are sent one by one, and may arrive in any order). */
    private fun reports() = server.adReports.map { "${it["platform"]} ${it["status"]}".replace("\"", "") }.sorted()

    /** Waits until the splash screen hands over, and checks it starts MainActivity once. */
    private fun assertMainStartedOnce() {
        val activity = splash.get()
        // The handover comes after posted ad callbacks, so the test polls until an activity start
        // is queued.
        compose.waitFor("MainActivity") { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the queued intent off the queue, so the check below sees only
        // later starts.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        compose.waitForIdle()
        // Once the looper is idle, a second handover would have queued another start here; null
        // shows that it ran once.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test fun privacySheetSwallowsBackAndAcceptGoesOn() {
        // An empty configuration has no splash slots, and consent was never accepted, so the
        // privacy sheet is what shows.
        start("""{}""")
        // The stored consent is read on an IO thread before the sheet shows.
        compose.waitFor("privacy sheet") { compose.onAllNodesWithText("Agree and continue").fetchSemanticsNodes().isNotEmpty() }
        saveScreenshot(splash.get(), "splash-privacy-sheet.png")
        // Back must be swallowed both ways: onKeyDown returns true, and onBackPressed leaves the
        // activity running.
        assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        @Suppress("DEPRECATION") splash.get().onBackPressed()
        assertFalse(splash.get().isFinishing)

        compose.onNodeWithText("Agree and continue").performClick()
        assertMainStartedOnce()
        assertTrue(runBlocking { app.appEntryPoint().preferenceStorage().policyAccepted.first() })
        assertTrue(UMConfigure.policyGranted)
    }

    @Test fun csjAdShowsAndCloses() {
        acceptPrivacyPolicy()
        start(splashConfig("887000001", "4090000001"))
        // The first eCPM report is the test's sign that the CSJ ad is up; the placeholder text is
        // checked after it.
        compose.waitFor("CSJ ad") { server.ecpmReports.isNotEmpty() }
        assertTrue(findText(splash.get().splashContainer, "CSJ ad 887000001") != null)
        assertEquals("csj", server.ecpmReports.single()["sdkName"].toString().trim('"'))
        findText(splash.get().splashContainer, "Skip")!!.performClick()
        assertMainStartedOnce()
        // SUCCESS, SHOW and CLOSE are sent separately, so the test waits for all three before
        // comparing.
        compose.waitFor("reports") { server.adReports.size == 3 }
        assertEquals(listOf("csj CLOSE", "csj SHOW", "csj SUCCESS"), reports())
    }

    @Test fun csjFailsThenGdtShowsAndCloseGoesToMainOnce() {
        acceptPrivacyPolicy()
        // "bad-slot" is not all digits, so CSJ fails and the activity must fall back to the GDT
        // slot.
        start(splashConfig("bad-slot", "4090000001"))
        compose.waitFor("GDT ad") { findText(splash.get().splashContainer, "GDT ad 4090000001") != null }
        saveScreenshot(splash.get(), "splash-gdt-ad.png")
        assertEquals("gdt", splash.get().shownPlatform?.platformName)
        findText(splash.get().splashContainer, "Skip")!!.performClick()
        assertMainStartedOnce()
        // Only one eCPM report is expected even though two networks were tried: the failed CSJ
        // request sends none.
        compose.waitFor("reports") { server.adReports.size == 4 && server.ecpmReports.size == 1 }
        assertEquals(listOf("csj FAIL", "gdt CLOSE", "gdt SHOW", "gdt SUCCESS"), reports())
    }

    @Test fun gdtClosedWhilePausedGoesToMainOnResume() {
        acceptPrivacyPolicy()
        // An empty CSJ id never loads, so this goes straight to the GDT ad.
        start(splashConfig("", "4090000001"))
        compose.waitFor("GDT ad") { findText(splash.get().splashContainer, "Skip") != null }
        // The ad is closed while the activity is paused; MainActivity must not start until resume.
        splash.pause()
        findText(splash.get().splashContainer, "Skip")!!.performClick()
        compose.waitForIdle()
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())
        splash.resume()
        assertMainStartedOnce()
    }

    @Test fun bothSourcesFailGoesToMainOnce() {
        acceptPrivacyPolicy()
        start(splashConfig("bad-slot", "also-bad"))
        // Both ids fail, so no ad shows and the handover needs no click.
        assertMainStartedOnce()
        compose.waitFor("reports") { server.adReports.size == 2 }
        assertEquals(listOf("csj FAIL", "gdt FAIL"), reports())
    }

    @Test fun bothSourcesFailWhilePausedGoesToMainOnResume() {
        acceptPrivacyPolicy()
        start(splashConfig("bad-slot", "also-bad"))
        // Pausing before waiting for both FAIL reports makes the fallback finish while paused;
        // nothing may start until resume.
        splash.pause()
        compose.waitFor("reports") { server.adReports.size == 2 }
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())
        splash.resume()
        assertMainStartedOnce()
    }
}
