/*
 * Helpers shared by the UI tests. They give access to the application, start the AppServer and
 * point the base-URL setting at it, and accept the privacy policy. Waiting helpers mix virtual
 * looper time with real time. Two workarounds keep Compose's once-per-JVM main-thread machinery
 * running across Robolectric tests.
 */
package com.bradelin.rss

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import app.di2.AppSingletonComponent
import app.di2.appEntryPoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import server.AppServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Casts the test application; this fails if the application isn't a FeederApplication.
 */
val app: FeederApplication get() = ApplicationProvider.getApplicationContext()

/** Starts the server stand-in with [launcherConfig] and points the app's base-URL setting at it. */
fun startServer(launcherConfig: String? = null): AppServer = AppServer(launcherConfig).start().also {
    // commit writes synchronously, so the setting is in place before the caller builds any
    // activity.
    app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE).edit().putString(AppSingletonComponent.BASE_URL_KEY, it.url).commit()
}

fun acceptPrivacyPolicy() = runBlocking { app.appEntryPoint().preferenceStorage().setPolicyAccepted(true) }

/** Runs the main looper and Compose, with real time for the server calls, until [done] (at most about 10 s). */
fun ComposeTestRule.waitFor(what: String, done: () -> Boolean) {
    // Same budget as StoreActivityTest's waitFor (200 rounds of 20 ms virtual plus 20 ms real),
    // with Compose also brought to idle each round.
    repeat(200) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        waitForIdle()
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/**
 * Compose applies state written outside a composition (e.g. a bottom sheet's animation) through a consumer it starts
 * once per JVM on the main looper. When an earlier test ends with that consumer's work queued, Robolectric drops it
 * and later writes are never applied, so a compose rule never gets idle. This observer applies them instead.
 */
fun applyGlobalSnapshotWrites(): ObserverHandle {
    // At most one apply is posted at a time; many writes in one looper turn cause a single
    // sendApplyNotifications. The flag is cleared before sending, so writes made while applying
    // post again.
    val posted = AtomicBoolean(false)
    return Snapshot.registerGlobalWriteObserver {
        if (posted.compareAndSet(false, true)) {
            Handler(Looper.getMainLooper()).post {
                posted.set(false)
                Snapshot.sendApplyNotifications()
            }
        }
    }
}

/**
 * Paging's lists (collectAsLazyPagingItems) take their pages on Compose's AndroidUiDispatcher.Main, made once per JVM.
 * When an earlier test ends with that dispatcher's run posted, Robolectric drops the post and the dispatcher, still
 * marked as scheduled, never runs again. This clears the marks and dispatches, so that it posts anew.
 */
fun resumeUiDispatcher() {
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // Clearing both marks lets the next dispatch post a new run instead of assuming one is already
    // queued.
    for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(main, false)
    }
    // An empty task is enough to make the dispatcher schedule itself again.
    main.dispatch(EmptyCoroutineContext, Runnable {})
}

/** Gives calls under way (server calls, main-looper work) a moment of real time to end. */
fun ComposeTestRule.settle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
    Thread.sleep(30)
}

/** The view below [root] that shows [text], if any. */
fun findText(root: View, text: String): View? = when {
    // Text is matched ignoring case, depth first, and the first match in child order is returned.
    root is TextView && root.text.toString().equals(text, ignoreCase = true) -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}
