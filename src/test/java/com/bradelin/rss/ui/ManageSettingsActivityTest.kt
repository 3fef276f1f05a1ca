/*
 * Exercises the settings activity under Robolectric. Clicks on its choices are checked in the
 * shared preferences and the repository. A restarted activity must show the stored values, and a
 * MainActivity started afterwards must draw the chosen night theme. Other tests check the per-feed
 * notify dialog against the database, and check that Back and About each leave the screen in their
 * own way. A global snapshot-write handle is opened per test instance and disposed after each
 * test.
 */
package com.bradelin.rss.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import app.db.Feed
import app.di2.AppSingletonComponent
import com.bradelin.rss.app
import com.bradelin.rss.applyGlobalSnapshotWrites
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.waitFor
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
import java.net.URL

/** The settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManageSettingsActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Opened at construction, before any activity starts; stop() disposes it, so no handle
     * outlives its test.
     */
    private val writes = applyGlobalSnapshotWrites()

    @After fun stop() = writes.dispose()

    /**
     * A getter, so every read opens the SETTINGS preferences anew rather than holding an instance
     * from before the clicks.
     */
    private val prefs get() = app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE)
    /**
     * The switch's label, used both to find the switch and to toggle it.
     */
    private val metered = "On metered networks, only cached feeds"

    private fun start(): ActivityController<ManageSettingsActivity> = Robolectric.buildActivity(ManageSettingsActivity::class.java).setup()

    private fun exists(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    @Test fun choicesAndSwitchAreStoredAndReadBackAndTheMainScreenFollowsTheTheme() {
        val settings = start()
        listOf("Settings", "Theme", "System default", "Dark theme", "Black", "Sync frequency", "Every hour", metered, "Notify about new items", "About")
            .forEach { compose.onNodeWithText(it).assertExists() }
        saveScreenshot(settings.get(), "settings.png")
        // Before any choice, the default theme must ask for a light status-bar appearance, that
        // is, dark icons.
        assertTrue("day: dark status-bar icons", statusBarIcons(settings.get()).isAppearanceLightStatusBars)

        // Each choice opens its list, and the second click picks the item; the switch toggles on a
        // single click.
        compose.onNodeWithText("Theme").performClick()
        compose.onNodeWithText("Night").performClick()
        compose.onNodeWithText("Sync frequency").performClick()
        compose.onNodeWithText("Every 6 hours").performClick()
        compose.onNodeWithText(metered).performClick()
        // The theme is stored as NIGHT and "Every 6 hours" as the string 360; the metered flag
        // must reach the repository's state flow too, not only the file.
        assertEquals("NIGHT", prefs.getString("pref_theme", null))
        assertEquals("360", prefs.getString("pref_sync_freq", null))
        assertTrue(prefs.getBoolean("pref_metered_cache_only", false))
        assertTrue(app.repository.meteredSetting.stateFlow.value)

        // The first activity is fully torn down, so the new one can show the choices only by
        // reading them back.
        settings.pause().stop().destroy()
        start()
        listOf("Night", "Every 6 hours").forEach { compose.onNodeWithText(it).assertExists() }
        // The switch's state is checked through its state description, which must read On.
        compose.onNodeWithText(metered).assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "On"))

        // Started after the theme is stored, so it must draw dark from its first frame.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        saveScreenshot(main, "main-night.png")
        val view = main.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Samples mid-width at three quarters of the height; with w360dp-h640dp at xhdpi (2 px per
        // dp) that is about pixel (360, 960) of 720×1280. A luminance under 0.2 counts as a night
        // background.
        val background = screen.getPixel(screen.width / 2, screen.height * 3 / 4)
        assertTrue("night background", Color.luminance(background) < 0.2f)
        // The theme's bar style: a transparent status bar with light icons at night.
        assertEquals(Color.TRANSPARENT, main.window.statusBarColor)
        // isAppearanceLightStatusBars false means light icons, the opposite of the day check
        // earlier.
        assertFalse("night: light status-bar icons", statusBarIcons(main).isAppearanceLightStatusBars)
    }

    private fun statusBarIcons(activity: Activity) = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    @Test fun notificationsDialogSetsTheFeedsNotifyFlagOnOkOnly() {
        // insertFeed returns each new row id, destructured here into first and second.
        val (first, second) = runBlocking {
            listOf("First", "Second").map { name -> app.database.feedDao().insertFeed(Feed().apply { title = name; url = URL("http://127.0.0.1:1/$name") }) }
        }
        // Reads the flag from the database on every call, so the wait below sees the dialog's
        // write once it lands.
        fun notify(id: Long) = runBlocking { app.database.feedDao().loadFeed(id)!!.notify }
        start()
        compose.onNodeWithText("Notify about new items").performClick()
        // The dialog lists the feeds only after loading them, so the click waits until First
        // exists.
        compose.waitFor("the feeds") { exists("First") }
        compose.onNodeWithText("First").performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitFor("the notify flag") { notify(first) }
        // Only the checked feed changes; the other keeps false.
        assertEquals(false, notify(second))

        compose.onNodeWithText("Notify about new items").performClick()
        compose.waitFor("the feeds") { exists("Second") }
        compose.onNodeWithText("Second").performClick()
        // Cancel must leave the database as it was, even though Second was checked.
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(false, notify(second))
    }

    @Test fun upLeavesAndAboutOpensTheAboutScreen() {
        val up = start()
        // Back must finish the activity without starting another.
        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(up.get().isFinishing)
        assertNull(shadowOf(up.get()).nextStartedActivity)
        up.pause().stop().destroy()

        val settings = start().get()
        compose.onNodeWithText("About").performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals("feeder://about", started.dataString)
        assertTrue(settings.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        compose.waitForIdle()
        assertEquals("about", main.navController.currentDestination?.route)
        compose.onNodeWithText("Acknowledgements").assertExists()
    }
}
