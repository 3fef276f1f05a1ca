// Stand-in for the GDT ad SDK's splash ad: fetches (the slot rule of stubs/sdk/standin/AdPlaceholder.kt) and
// shows a plain placeholder in the given container, closed by its skip button or after a five-second countdown.
// The timeout is accepted and not used; the stand-in runs no bidding, so it has no eCPM level.
package com.qq.e.ads.splash

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.qq.e.comm.util.AdError
import standin.AdPlaceholder

/**
 * The SDK's listener also has onADTick for the countdown; this stub's has none, and its
 * five-second close sends no ticks.
 */
interface SplashADListener {
    fun onADLoaded(expireTimestamp: Long)
    fun onNoAD(error: AdError)
    fun onADPresent()
    fun onADExposure()
    fun onADClicked()
    fun onADDismissed()
}

class SplashAD(private val context: Context, private val posId: String?, private val listener: SplashADListener, timeoutMillis: Int) {
    private var dismissed = false

    val ecpmLevel: String? = null

    fun fetchFullScreenAdOnly() {
        AdPlaceholder.post {
            if (AdPlaceholder.loads(posId)) listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000)
            else listener.onNoAD(AdError(AdPlaceholder.UNKNOWN_SLOT, "unknown slot id: $posId"))
        }
    }

    fun showFullScreenAd(container: ViewGroup) {
        container.removeAllViews()
        container.addView(AdPlaceholder.view(context, "GDT ad $posId", Color.rgb(0x2E, 0x7D, 0x32), "Skip",
            onClick = { listener.onADClicked() }, onClose = { dismiss() }))
        listener.onADPresent()
        listener.onADExposure()
        AdPlaceholder.post(5000) { dismiss() }
    }

    private fun dismiss() {
        if (!dismissed) {
            dismissed = true
            listener.onADDismissed()
        }
    }
}
