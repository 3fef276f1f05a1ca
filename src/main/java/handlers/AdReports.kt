/*
 * Two AdViewModel extensions that build a report from their arguments and post it through the API
 * service reached from the application's entry point. apiCall turns the call into Success or
 * Error. An Error is only logged under the tag TAds; it is not retried or rethrown.
 */
package handlers

import adtype.AdPlatform
import adtype.AdPosition
import adtype.AdStatus
import android.app.Application
import android.util.Log
import api.AdReport
import api.EcpmReport
import app.di2.appEntryPoint
import app.result.Error
import app.result.apiCall
import com.belvinex.shared.viewmodel.AdViewModel

/**
 * Sends an ad event to the server. The two ids are the slot and the request of the ad (SplashAdViewModel passes the
 * CSJ slot and tracking id). A failed report is dropped.
 */
suspend fun AdViewModel.requestAd(
    position: AdPosition, status: AdStatus, code: Int, reason: String,
    placementId: String?, requestId: String?, platform: AdPlatform,
) {
    // Position and status are sent as their constant names, and the platform as its platformName.
    val report = AdReport(position.name, status.name, code, reason, placementId, requestId, platform.platformName)
    val result = apiCall { getApplication<Application>().appEntryPoint().apiService().reportAd(report) }
    if (result is Error) Log.w("TAds", "ad report not sent: ${result.error}")
}

/** Sends the eCPM information of a shown ad to the server. A failed report is dropped. */
suspend fun AdViewModel.sendAdRequest(
    sdkName: String?, customSdkName: String?, slotId: String?, levelTag: String?, ecpm: String?,
    reqBiddingType: Int, errorMsg: String?, requestId: String?, ritType: String?, segmentId: String?,
    channel: String?, subChannel: String?, abTestId: String?, scenarioId: String?,
    customData: Map<String, String>?, tab: String?,
) {
    // The arguments map one to one, in the same order, onto EcpmReport.
    val report = EcpmReport(
        sdkName, customSdkName, slotId, levelTag, ecpm, reqBiddingType, errorMsg, requestId, ritType,
        segmentId, channel, subChannel, abTestId, scenarioId, customData, tab,
    )
    val result = apiCall { getApplication<Application>().appEntryPoint().apiService().reportEcpm(report) }
    if (result is Error) Log.w("TAds", "eCPM report not sent: ${result.error}")
}
