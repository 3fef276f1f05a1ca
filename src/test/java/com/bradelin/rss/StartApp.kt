/*
 * Builds the launch intent from the package manager, applies any start.* overrides, and sets up
 * that activity under Robolectric. It then alternates virtual and real time while following any
 * activity that starts another and finishes. At the end it prints the Compose tree and the
 * server's report counts, and saves a screenshot. The server is started and the policy setting
 * written before the activity exists, so the first screen already reads them.
 */
package com.bradelin.rss

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a unit test (left out of `mvn test`): starts the program the way its host does. It launches the
 * MAIN/LAUNCHER activity from the manifest, or the activity an intent names, lets it run, prints what
 * is on screen and saves target/screenshots/start.png.   Run:  ./start
 * It starts the server stand-in (stubs/server) with the launcher configuration stubs/server/launcher.json and points
 * the app's base-URL setting at it. An activity that hands over to another (startActivity, finish) is followed.
 * Options: -Dstart.activity=<class> -Dstart.action=<action> -Dstart.data=<uri> -Dstart.type=<mime>
 *          -Dstart.text=<EXTRA_TEXT> -Dstart.url=<extra "url"> -Dstart.seconds=<seconds to run>
 *          -Dstart.launcher=<launcher configuration file> -Dstart.policy=accepted (privacy policy already accepted)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * The rule builds no activity; it is only used to wait for Compose and to read its nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val server = startServer(File(System.getProperty("start.launcher", "stubs/server/launcher.json")).readText())
        if (System.getProperty("start.policy") == "accepted") acceptPrivacyPolicy()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.activity")?.let { intent.setClassName(app, it) }
        // Setting an action also drops the launcher category, so the intent no longer carries it.
        System.getProperty("start.action")?.let { intent.action = it; intent.removeCategory(Intent.CATEGORY_LAUNCHER) }
        val data = System.getProperty("start.data")?.let(Uri::parse)
        val type = System.getProperty("start.type")
        // Both are set together because Intent.setData clears the type and setType clears the
        // data.
        if (data != null && type != null) intent.setDataAndType(data, type) else if (data != null) intent.data = data else if (type != null) intent.type = type
        System.getProperty("start.text")?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        System.getProperty("start.url")?.let { intent.putExtra("url", it) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        var activity = Robolectric.buildActivity(cls, intent).setup().get()
        println("Started ${cls.name} in ${app.packageName} with $intent")
        // Virtual time runs in steps, with real time between them for the server calls.
        repeat(System.getProperty("start.seconds", "2").toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            Thread.sleep(50)
            val next = shadowOf(activity).nextStartedActivity
            // nextStartedActivity takes the intent off the queue, and a hand-over is followed only
            // when the current activity is also finishing.
            if (next != null && activity.isFinishing) {
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
                println("Handed over to ${next.component!!.className} with $next")
            }
        }
        // A screen without Compose has no root node; that failure is ignored and only the
        // screenshot is written.
        runCatching { println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)) }
        println("Screenshot: " + saveScreenshot(activity, "start.png"))
        println("Server stand-in at ${server.url} received ad reports ${server.adReports}, eCPM reports ${server.ecpmReports}")
        server.close()
    }
}
