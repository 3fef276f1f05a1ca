// Stand-in for the CSJ (Pangle) ad SDK's mediation settings: accepted and not used by the stand-in.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot {
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(notify: Boolean) = this
        fun setSplashPreLoad(preload: Boolean) = this
        fun setMediationSplashRequestInfo(info: MediationSplashRequestInfo) = this
        fun build() = MediationAdSlot()
    }
}

/** The fallback network a splash request names (network, slot, app id, app key). */
abstract class MediationSplashRequestInfo(adnName: String, adnSlotId: String, appId: String, appKey: String?)
