// Stand-in for the CSJ (Pangle) ad SDK: loads splash and full-screen ads as plain placeholders, or fails through
// the listener's error callback (rule in stubs/sdk/standin/AdPlaceholder.kt). Timeouts are accepted and not used.
package com.bytedance.sdk.openadsdk

import android.content.Context
import standin.AdPlaceholder

class TTAdNative(private val context: Context) {

    /**
     * The SDK's listener also has onSplashLoadSuccess and onSplashRenderFail; this stub's has
     * neither.
     */
    interface CSJSplashAdListener {
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(ad: CSJSplashAd)
    }

    /**
     * The SDK's listener also has onFullScreenVideoCached.
     */
    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
    }

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeoutMillis: Int) {
        AdPlaceholder.post {
            if (AdPlaceholder.loads(slot.codeId)) listener.onSplashRenderSuccess(CSJSplashAd(context, slot.codeId!!))
            else listener.onSplashLoadFail(CSJAdError(AdPlaceholder.UNKNOWN_SLOT, "unknown slot id: ${slot.codeId}"))
        }
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        AdPlaceholder.post {
            if (AdPlaceholder.loads(slot.codeId)) listener.onFullScreenVideoAdLoad(TTFullScreenVideoAd(slot.codeId!!))
            else listener.onError(AdPlaceholder.UNKNOWN_SLOT, "unknown slot id: ${slot.codeId}")
        }
    }
}
