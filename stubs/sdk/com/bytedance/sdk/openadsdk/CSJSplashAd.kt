// Stand-in for the CSJ (Pangle) ad SDK's splash ad: a plain placeholder view that reports its showing when it is
// attached, a click when tapped, and its close when skipped or after a five-second countdown.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager
import standin.AdPlaceholder
import java.util.UUID

class CSJAdError(val code: Int, val msg: String)

class CSJSplashAd(context: Context, slotId: String) {

    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd)
        fun onSplashAdClick(ad: CSJSplashAd)
        fun onSplashAdClose(ad: CSJSplashAd, closeType: Int)
    }

    private var listener: SplashAdListener? = null
    private var closed = false

    val mediationManager = MediationSplashManager(MediationAdEcpmInfo("csj", slotId, UUID.randomUUID().toString()))

    val splashView: View = AdPlaceholder.view(context, "CSJ ad $slotId", Color.rgb(0x15, 0x65, 0xC0), "Skip",
        onClick = { listener?.onSplashAdClick(this) }, onClose = { close() }).apply {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listener?.onSplashAdShow(this@CSJSplashAd)
                AdPlaceholder.post(5000) { close() }
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    private fun close() {
        if (!closed) {
            closed = true
            listener?.onSplashAdClose(this, 1)
        }
    }
}
