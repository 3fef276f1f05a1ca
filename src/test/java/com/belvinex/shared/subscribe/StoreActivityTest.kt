/*
 * Drives StoreActivity against the AppServer from startServer. setup waits until the subscribe
 * fragment shows a price; the tests then press pay or restore and check the server's orders, the
 * latest toast and whether the activity finishes. The RecordingWebView shadow captures the WebView
 * that loads the cashier page, since that view is never attached to the screen. waitFor alternates
 * virtual looper time with real sleeps, so server replies from other threads can reach the main
 * looper.
 */
package com.belvinex.shared.subscribe

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.content.pm.PackageInfoBuilder
import com.bradelin.rss.app
import com.bradelin.rss.saveScreenshot
import com.bradelin.rss.startServer
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** Keeps the last WebView that loaded a page: the pay page's WebView is not shown anywhere. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * Records after super, so the shadow's lastLoadedUrl and lastAdditionalHttpHeaders already
     * hold this load.
     */
    @Implementation
    override fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        last = this
    }

    /**
     * Cleared before each test so a WebView from an earlier test can't satisfy waitFor or
     * assertNull.
     */
    companion object { var last: RecordingWebView? = null }
}

/**
 * A fixed screen size keeps the screenshot comparable; NATIVE graphics are needed for
 * saveScreenshot to draw.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [RecordingWebView::class])
class StoreActivityTest {
    /**
     * Started as the test instance is created, before start(), so the base-URL setting points at
     * it before the activity is built.
     */
    private val server = startServer()
    private val controller = Robolectric.buildActivity(StoreActivity::class.java)
    private val activity get() = controller.get()
    /**
     * Read anew on each use because the container swaps between SubscribeFragment and
     * RestoreFragment.
     */
    private val subscribe get() = activity.supportFragmentManager.findFragmentById(com.belvinex.share.R.id.store_fragment_container)

    @Before fun start() {
        RecordingWebView.last = null
        // AndroidViewModelFactory keeps the first application it saw (one per process on a device, one per test here).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        controller.setup()
        // A non-empty price means the product has come back from the server.
        waitFor("product") { (subscribe as SubscribeFragment).viewBinding.priceText.text.isNotEmpty() }
    }

    @After fun stop() = server.close()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Runs the main looper, with real time for the server calls, until [done] (at most about 10 s). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // 200 rounds, each advancing the main looper by 20 ms of virtual time and sleeping 20 ms
        // of real time; the condition is checked first, so one that already holds returns at once.
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    @Test fun showsTheProduct() {
        val binding = (subscribe as SubscribeFragment).viewBinding
        assertEquals("30.00", binding.priceText.text.toString())
        assertEquals("One year without ads", binding.descriptionText.text.toString())
        saveScreenshot(activity, "store.png")
    }

    /**
     * Without WeChat installed the order is still created on the server, but no cashier page is
     * loaded.
     */
    @Test fun payWithoutWechatCreatesTheOrderAndSaysWechatIsRequired() {
        (subscribe as SubscribeFragment).viewBinding.payButton.performClick()
        waitFor("toast") { toast() == "Wechat is required" }
        assertEquals("vip-year", server.orders.values.single().productId)
        assertNull(RecordingWebView.last)
    }

    @Test fun payWithWechatLoadsTheCashierHandsTheDeeplinkOnAndReportsTheStatus() {
        // Registering a package with this name is what makes the app see WeChat as installed.
        shadowOf(app.packageManager).installPackage(PackageInfoBuilder.newBuilder().setPackageName("com.tencent.mm").build())
        val fragment = subscribe as SubscribeFragment
        fragment.viewBinding.payButton.performClick()
        waitFor("cashier page") { RecordingWebView.last != null }
        val web = RecordingWebView.last!!
        val orderNo = server.orders.keys.single()
        // The cashier page is addressed by the order number the server just created, and loaded
        // with the server URL as Referer.
        assertEquals("${server.url}cashier/$orderNo", web.lastLoadedUrl)
        assertEquals(server.url, web.lastAdditionalHttpHeaders["Referer"])
        // The page's pay link, as the WebView would follow it.
        val link = Regex("href=\"([^\"]+)\"").find(URL(web.lastLoadedUrl).readText())!!.groupValues[1]
        // Asserts the WebView client intercepts the link (returns true) instead of loading it; the
        // link is followed again later for the second round.
        val follow = { assertTrue(web.webViewClient.shouldOverrideUrlLoading(null, request(link))) }
        follow()
        // The intercepted link is handed to another app as ACTION_VIEW with the link as its data.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(link, view.dataString)
        // Pending pay is what makes the next resume ask the server for the order's status.
        assertTrue(fragment.viewModel.isPayPending)

        controller.pause().resume() // back from WeChat
        waitFor("unpaid status") { toast() == "The order is not paid" }
        assertFalse(server.orders.getValue(orderNo).paid)
        assertFalse(activity.isFinishing)

        // The second round repeats follow, pause and resume; now the server reports the order
        // paid, and the store finishes.
        server.setPaid(orderNo)
        follow()
        controller.pause().resume()
        waitFor("paid status ends the store") { activity.isFinishing }
    }

    /**
     * An empty record id is rejected without any order. "record-7" creates an order carrying that
     * id, and going back shows the order's status on the subscribe screen.
     */
    @Test fun restoreNeedsARecordIdAndCreatesAnOrderFromIt() {
        (subscribe as SubscribeFragment).viewBinding.restoreButton.performClick()
        waitFor("restore screen") { subscribe is RestoreFragment }
        val restore = subscribe as RestoreFragment
        restore.viewBinding.submitButton.performClick()
        // Checked without waiting: the empty id is rejected before any server call.
        assertEquals("Incorrect record id", toast())
        assertTrue(server.orders.isEmpty())

        restore.viewBinding.recordIdInput.setText("record-7")
        restore.viewBinding.submitButton.performClick()
        waitFor("restore order") { server.orders.values.singleOrNull()?.recordId == "record-7" }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("status on the store") { subscribe is SubscribeFragment && toast() == "The order is not paid" }
    }

    /**
     * A main-frame GET with a user gesture and no redirect, built around the given URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
