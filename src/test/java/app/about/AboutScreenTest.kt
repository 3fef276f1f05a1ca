/*
 * Checks the About screen: the listed texts appear and a screenshot is saved. Tapping the
 * privacy-policy item starts WebViewActivity with the company page url.
 */
package app.about

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.common.CompanyPageLauncher
import com.belvinex.shared.ui.webview.WebViewActivity
import com.bradelin.rss.saveScreenshot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics and a fixed 360x640 dp xhdpi screen give the screenshot a real render of a fixed
 * size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AboutScreenTest {
    /**
     * An empty rule, because the test builds and fills its own activity.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun showsAppInfoAndItemsAndInfoOpensTheCompanyPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // AboutScaffold gets a CompanyPageLauncher bound to this activity, so the activity it
        // starts is recorded on this activity's shadow.
        activity.setContent { AboutScaffold(CompanyPageLauncher(activity)) }
        listOf("About", "RSS Reader", "1.0.3", "Support", "Acknowledgements", "Email", "support@mail.example", "Company", "Example Studio")
            .forEach { compose.onNodeWithText(it).assertExists() }
        saveScreenshot(activity, "about.png")

        compose.onNodeWithContentDescription("Privacy policy").performClick()
        // Robolectric records the intent instead of starting the activity, so the test reads it
        // back.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://rss.example/company", started.getStringExtra("url"))
    }
}
