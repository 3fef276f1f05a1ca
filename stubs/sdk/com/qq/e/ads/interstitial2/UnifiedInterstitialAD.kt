// Stand-in for the GDT ad SDK's interstitial: loads by the slot rule of stubs/sdk/standin/AdPlaceholder.kt and
// shows a plain placeholder laid over the activity; a tap on it is an ad click, its close button closes it.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.util.AdError
import standin.AdPlaceholder

/**
 * The SDK's listener also declares onADOpened, onADLeftApplication and onVideoCached; this stub's
 * has only these five.
 */
interface UnifiedInterstitialADListener {
    fun onADReceive()
    fun onNoAD(error: AdError)
    fun onADExposure()
    fun onADClicked()
    fun onADClosed()
}

class UnifiedInterstitialAD(private val activity: Activity, private val posId: String?, private val listener: UnifiedInterstitialADListener) {
    private var destroyed = false

    val ecpmLevel: String? = null

    fun loadAD() {
        AdPlaceholder.post {
            if (destroyed) return@post
            if (AdPlaceholder.loads(posId)) listener.onADReceive()
            else listener.onNoAD(AdError(AdPlaceholder.UNKNOWN_SLOT, "unknown slot id: $posId"))
        }
    }

    fun loadFullScreenAD() = loadAD()

    fun show() {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        lateinit var view: View
        view = AdPlaceholder.view(activity, "GDT ad $posId", Color.rgb(0x2E, 0x7D, 0x32), "Close",
            onClick = { listener.onADClicked() },
            onClose = { root.removeView(view); listener.onADClosed() })
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener.onADExposure()
    }

    fun destroy() {
        destroyed = true
    }
}
