/*
 * Base view model for ad screens: it holds ad-related flows and LiveData and turns ad events into
 * reports sent from viewModelScope. Event reports pass from reportEvent through reportFailure into
 * loadAd, which launches requestAd with position, status, error code, reason, placement, request
 * id and platform. eCPM reports go straight to sendAdRequest. Their fields come from a mediation
 * info object or from plain strings, or requestGdtAd fixes the sdk name to "gdt". The three ad
 * providers and the preference storage are held for subclasses; this class's shown code does not
 * call them.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import preferences.PreferenceStorage
import adsource.AdProvider
import adtype.AdPlatform
import adtype.AdPosition
import adtype.AdStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import handlers.requestAd
import handlers.sendAdRequest

open class AdViewModel(
    application: Application,
    protected val primaryAdSource: AdProvider,
    protected val secondaryAdSource: AdProvider,
    protected val tertiaryAdSource: AdProvider,
    protected val preferenceStorage: PreferenceStorage
) : AndroidViewModel(application) {

    /**
     * The mutable flow is private, so only this class can change the value that loadingState
     * exposes read-only.
     */
    private val mutableLoadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = mutableLoadingState.asStateFlow()

    private val mutableVisibleFlag = MutableLiveData(false)

    private val mutableAdResult = MutableLiveData<Any?>(null)
    /**
     * adResult is the mutable LiveData itself, so any holder can post to it, unlike the flows
     * wrapped with asStateFlow.
     */
    val adResult = mutableAdResult

    /**
     * Internal, so code in the same module can publish eCPM values; other readers get the
     * read-only ecpmState.
     */
    internal val mutableEcpmState = MutableStateFlow<Any?>(null)
    val ecpmState = mutableEcpmState.asStateFlow()

    /**
     * 直接请求广告
     */
    fun loadAd(adPos: AdPosition, adStatus: AdStatus, sdkCode: Int, sdkReason: String, placementId: String?, requestId: String?, platform: AdPlatform) {
        // Each call starts its own coroutine, so reports are not awaited and may finish in any
        // order. The coroutines are cancelled when the view model is cleared.
        viewModelScope.launch {
            requestAd(adPos, adStatus, sdkCode, sdkReason, placementId, requestId, platform)
        }
    }

    /**
     * Reports an ad event of a screen (AdEventAdapter): [loadAd] with no error.
     */
    fun reportEvent(position: AdPosition, event: AdStatus, placementId: String?, requestId: String?, platformName: String) {
        // A plain event is sent as code 0 with an empty message, the same values reportFailure
        // substitutes for nulls.
        reportFailure(position, event, 0, "", placementId, requestId, platformName)
    }

    /**
     * Reports an ad event with its error code and message (AdEventAdapter): [loadAd] by the platform's name.
     */
    fun reportFailure(position: AdPosition, event: AdStatus, code: Int?, message: String?, placementId: String?, requestId: String?, platformName: String) {
        // Nulls become 0 and an empty string: reportFailure(p, s, null, null, ...) ends in
        // requestAd with code 0 and reason "". The platform name is mapped through AdPlatform.of.
        loadAd(position, event, code ?: 0, message ?: "", placementId, requestId, AdPlatform.of(platformName))
    }

    /**
     * Reports what a network tells of a shown ad (AdEventAdapter): its eCPM [info] and its type [detail],
     * as [requestGdtAd] does for GDT.
     */
    fun reportAdInfo(platformName: String, placementId: String?, info: String?, detail: String?, tab: String, requestId: String?) {
        viewModelScope.launch {
            // Only sdk name, slot, eCPM, request id, ad type and tab are filled; bidding type is 0
            // and every other mediation field is null.
            sendAdRequest(
                sdkName = platformName, customSdkName = null, slotId = placementId, levelTag = null, ecpm = info,
                reqBiddingType = 0, errorMsg = null, requestId = requestId, ritType = detail, segmentId = null,
                channel = null, subChannel = null, abTestId = null, scenarioId = null, customData = null, tab = tab
            )
        }
    }

    /**
     * 广告回显ECPM报告
     */
    fun reportEcpm(mediationInfo: MediationAdEcpmInfo, tab: String) {
        viewModelScope.launch {
            // Every field of the mediation info is passed through unchanged, together with the
            // screen tab.
            sendAdRequest(
                sdkName = mediationInfo.sdkName,
                customSdkName = mediationInfo.customSdkName,
                slotId = mediationInfo.slotId,
                levelTag = mediationInfo.levelTag,
                ecpm = mediationInfo.ecpm,
                reqBiddingType = mediationInfo.reqBiddingType,
                errorMsg = mediationInfo.errorMsg,
                requestId = mediationInfo.requestId,
                ritType = mediationInfo.ritType,
                segmentId = mediationInfo.segmentId,
                channel = mediationInfo.channel,
                subChannel = mediationInfo.subChannel,
                abTestId = mediationInfo.abTestId,
                scenarioId = mediationInfo.scenarioId,
                customData = mediationInfo.customData,
                tab = tab
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmName("requestGdtAd")
        fun AdViewModel.requestGdtAd(adId: String?, ecpm: String?, requestId: String?, ritType: String?, tab: String?) {
            viewModelScope.launch {
                // The same report as reportAdInfo, with the sdk name fixed to "gdt" and tab
                // allowed to be null.
                sendAdRequest(
                    sdkName = "gdt",
                    customSdkName = null,
                    slotId = adId,
                    levelTag = null,
                    ecpm = ecpm,
                    reqBiddingType = 0,
                    errorMsg = null,
                    requestId = requestId,
                    ritType = ritType,
                    segmentId = null,
                    channel = null,
                    subChannel = null,
                    abTestId = null,
                    scenarioId = null,
                    customData = null,
                    tab = tab
                )
            }
        }
    }

}
