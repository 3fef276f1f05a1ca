// Stand-in for the CSJ (Pangle) ad SDK's eCPM information of a shown ad. The stand-in knows the network, the
// slot and the request id; it runs no bidding, so the price fields stay empty.
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationAdEcpmInfo(val sdkName: String, val slotId: String, val requestId: String) {
    val customSdkName: String? = null
    val levelTag: String? = null
    val ecpm: String? = null
    val reqBiddingType: Int = 0
    val errorMsg: String? = null
    val ritType: String? = null
    val segmentId: String? = null
    val channel: String? = null
    val subChannel: String? = null
    val abTestId: String? = null
    val scenarioId: String? = null
    val customData: Map<String, String>? = null
}

class MediationSplashManager(val showEcpm: MediationAdEcpmInfo)
