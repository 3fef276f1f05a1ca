package com.bradelin.rss

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Not a unit test (left out of `mvn test`): starts the program the way its host does. It launches the
 * MAIN/LAUNCHER activity from the manifest, or the activity an intent names, lets it run, prints what
 * is on screen and saves target/screenshots/start.png.   Run:  ./start
 * Options: -Dstart.activity=<class> -Dstart.action=<action> -Dstart.data=<uri> -Dstart.type=<mime>
 *          -Dstart.text=<EXTRA_TEXT> -Dstart.url=<extra "url"> -Dstart.seconds=<seconds to run>
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        System.getProperty("start.activity")?.let { intent.setClassName(context, it) }
        System.getProperty("start.action")?.let { intent.action = it; intent.removeCategory(Intent.CATEGORY_LAUNCHER) }
        val data = System.getProperty("start.data")?.let(Uri::parse)
        val type = System.getProperty("start.type")
        if (data != null && type != null) intent.setDataAndType(data, type) else if (data != null) intent.data = data else if (type != null) intent.type = type
        System.getProperty("start.text")?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        System.getProperty("start.url")?.let { intent.putExtra("url", it) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("start.seconds", "2").toLong()))
        println("Started ${cls.name} in ${context.packageName} with $intent")
        runCatching { println(compose.onRoot().printToString()) }
        println("Screenshot: " + saveScreenshot(activity, "start.png"))
    }
}
