/*
 * Starts WebViewActivity with or without a "url" extra and checks the first load, the progress bar
 * driven by the chrome client, and that back steps through history before finishing the activity.
 */
package com.belvinex.shared.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Builds the activity from an explicit intent and runs it up to resumed; a null url leaves the
     * extra out.
     */
    private fun start(url: String?) = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java).apply { url?.let { putExtra("url", it) } },
    ).setup().get()

    @Test fun loadsTheUrlShowsProgressAndGoesBackThroughHistoryFirst() {
        val url = "https://rss.example/page"
        val activity = start(url)
        val webView = activity.binding.webView
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.pushEntryToHistory(url) // the shadow keeps no history of its own

        // Partial progress shows the bar at that value.
        shadow.webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, activity.binding.progressBar.progress)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        // A link followed in the page: the load runs the activity's clients and progress ends at 100.
        shadow.performSuccessfulPageLoadClientCallbacks()
        val next = "https://rss.example/next"
        // A second history entry is pushed so the first back press has somewhere to go.
        webView.loadUrl(next)
        shadow.pushEntryToHistory(next)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, activity.binding.progressBar.progress)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)

        // With two entries, back returns to the first page and keeps the activity open; with one
        // left, back finishes it.
        activity.onBackPressed()
        assertEquals(url, webView.originalUrl)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test fun withoutUrlExtraNothingLoads() {
        assertNull(shadowOf(start(null).binding.webView).lastLoadedUrl)
    }
}
