/*
 * Sends ad lifecycle callbacks (show, info, load, failure, click, close) to the reporting view
 * model of the activity that owns this instance, tagging each report with the ad kind and the
 * platform's name. Every method casts parent to the activity that matches type, so parent must be
 * that activity: a wrong activity or null makes the cast throw. Only show and close do more than
 * report: show records the platform on the splash screen, and close either drives navigation away
 * from splash or clears the main screen's showing flag.
 */
package app.adapter

import adtype.AdPlatform
import adtype.AdPosition as AdType
import adtype.AdStatus as AdEvent
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.compose.splash.SplashActivity

/**
 * Shared callback object; [type] selects which role an instance plays
 * (5 = splash ads into SplashActivity, other values interstitial ads into MainActivity).
 */
open class AdEventAdapter(@JvmField var parent: Any?, @JvmField val type: Int) {

    fun onAdShow(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> {
                val activity = parent as SplashActivity
                // The platform is stored on the activity before the show event is reported, so the
                // activity holds it even if reporting fails.
                activity.shownPlatform = platform
                activity.splashAdViewModel.reportEvent(AdType.SPLASH, AdEvent.SHOW, placementId, requestId, platform.platformName)
            }
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.SHOW, placementId, requestId, platform.platformName)
        }
    }

    fun onAdInfo(platform: AdPlatform, placementId: String?, requestId: String?, info: String?, detail: String?) {
        when (type) {
            // Unlike the other reports, the ad kind goes here as a plain string rather than an
            // AdType value.
            5 -> (parent as SplashActivity).splashAdViewModel.reportAdInfo(platform.platformName, placementId, info, detail, "splash", requestId)
            else -> (parent as MainActivity).adViewModel.reportAdInfo(platform.platformName, placementId, info, detail, "interstitial", requestId)
        }
    }

    fun onAdFail(
        platform: AdPlatform,
        placementId: String?,
        requestId: String,
        code: Int?,
        errMsg: String?
    ) {
        when (type) {
            // Failures take code and errMsg as given, with null allowed for both, and requestId
            // must not be null.
            5 -> (parent as SplashActivity).splashAdViewModel.reportFailure(AdType.SPLASH, AdEvent.FAIL, code, errMsg, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportFailure(AdType.INTERSTITIAL, AdEvent.FAIL, code, errMsg, placementId, requestId, platform.platformName)
        }
    }

    fun onAdLoaded(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> (parent as SplashActivity).splashAdViewModel.reportEvent(AdType.SPLASH, AdEvent.SUCCESS, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.SUCCESS, placementId, requestId, platform.platformName)
        }
    }

    fun onAdClick(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> (parent as SplashActivity).splashAdViewModel.reportEvent(AdType.SPLASH, AdEvent.CLICK, placementId, requestId, platform.platformName)
            else -> (parent as MainActivity).adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.CLICK, placementId, requestId, platform.platformName)
        }
    }

    fun onAdClose(platform: AdPlatform, placementId: String?, requestId: String?) {
        when (type) {
            5 -> {
                val activity = parent as SplashActivity
                activity.splashAdViewModel.reportEvent(AdType.SPLASH, AdEvent.CLOSE, placementId, requestId, platform.platformName)
                // GDT and Baidu only move on at the second close.
                if (platform != AdPlatform.GDT && platform != AdPlatform.BAIDU) {
                    activity.navigateToMain()
                } else if (activity.splashAdViewModel.gdtRequestPending) {
                    activity.navigateToMain()
                } else {
                    activity.splashAdViewModel.gdtRequestPending = true
                }
            }
            else -> {
                val activity = parent as MainActivity
                activity.adViewModel.reportEvent(AdType.INTERSTITIAL, AdEvent.CLOSE, placementId, requestId, platform.platformName)
                // The showing flag is cleared first, then updateAdState is called with true.
                activity.adViewModel.isAdShowing = false
                activity.adViewModel.updateAdState(true)
            }
        }
    }
}
