// Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls. Slot ids load or fail as
// stubs/sdk/standin/AdPlaceholder.kt says; a loaded ad is a plain placeholder view.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager()
}

class TTAdManager {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}
