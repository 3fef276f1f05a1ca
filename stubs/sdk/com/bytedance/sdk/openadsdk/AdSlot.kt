// Stand-in for the CSJ (Pangle) ad SDK's request slot: keeps the slot id, the only value the stand-in uses.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

enum class TTAdLoadType { LOAD }

class AdSlot(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        /**
         * The SDK's builder keeps these settings in the slot; this stub drops them.
         */
        fun setOrientation(orientation: Int) = this
        fun setSupportDeepLink(support: Boolean) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun setMediationAdSlot(slot: MediationAdSlot) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun build() = AdSlot(codeId)
    }
}
