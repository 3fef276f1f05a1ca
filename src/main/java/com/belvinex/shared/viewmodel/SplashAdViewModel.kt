/*
 * Loads a splash ad by trying CSJ first and GDT second, tracking the attempt with sourceIndex and
 * exposing splash, show and finished state as flows and LiveData. loadNextSource builds the
 * request for the current source and hands the outcome to a listener that gets this view model,
 * the config and the ad container. skipSource moves on when a source has no ad id.
 * onCsjSplashError reports a CSJ failure once and then tries the next source. When no source is
 * left, markFinished sets the finished state.
 */
package com.belvinex.shared.viewmodel

import listeners.GdtSplashListener
import adconfig.SplashConfig
import preferences.PreferenceStorage
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.splash.SplashAD
import adsource.AdProvider
import adtype.AdPlatform
import adtype.AdPosition
import adtype.AdStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import handlers.CsjSplashListener
import handlers.CsjSplashRequestInfo

class SplashAdViewModel(
    application: Application,
    primaryAdSource: AdProvider,
    secondaryAdSource: AdProvider,
    thirdAdSource: AdProvider,
    preferenceStorage: PreferenceStorage,
) : AdViewModel(application, primaryAdSource, secondaryAdSource, thirdAdSource, preferenceStorage) {

    /**
     * The mutable sides are internal so code in this module can set them; screens read splashState
     * and showState.
     */
    internal val mutableSplashState = MutableStateFlow<Any?>(null)
    val splashState = mutableSplashState.asStateFlow()

    val splashResult = MutableLiveData<Any?>(null)

    internal val mutableShowState = MutableStateFlow(false)
    val showState = mutableShowState.asStateFlow()

    internal val mutableShownLive = MutableLiveData(false)

    private val mutableFinished = MutableStateFlow(false)
    val finishedState = mutableFinished.asStateFlow()

    private val finishedLive = MutableLiveData(false)

    // region 穿山甲
    var csjSplashAd: CSJSplashAd? = null
    /**
     * Guards the CSJ failure path: cleared before each CSJ request and set by onCsjSplashError, so
     * one load is reported and skipped only once.
     */
    var adFinished = false
    var csjCodeId: String? = null
    /**
     * Read by onCsjSplashError as the request id of a CSJ failure report.
     */
    var csjTrackingId: String? = null
    // endregion

    // region 优量汇
    var gdtSplashAd: SplashAD? = null
    var gdtRequestPending = false
    // endregion

    // region 广告调用优先级
    var sourceIndex = 0
    /**
     * Fixed order, CSJ at index 0 and GDT at index 1; sourceIndex 2 ends the round.
     */
    val sourceOrder: ArrayList<String> = arrayListOf("csj", "gdt")
    // endregion

    fun loadNextSource(activity: Context, config: SplashConfig, adContainer: FrameLayout) {
        // Nothing in this method resets sourceIndex, so a call after the round ended finishes at
        // once.
        if (sourceIndex >= sourceOrder.size) {
            Log.d("TAds", "splash all load finish")
            markFinished()
            return
        }

        when (sourceOrder[sourceIndex]) {
            "csj" -> {
                if (TextUtils.isEmpty(config.csjAdId)) {
                    Log.d("TAds", "splash csj not adId")
                    skipSource(activity, config, adContainer)
                    return
                }
                adFinished = false
                csjCodeId = config.csjAdId
                val mediationSlot: MediationAdSlot = MediationAdSlot.Builder().setMuted(false).setSplashPreLoad(true).apply {
                    // The request info is attached only when id, token and extra are all present;
                    // if any is null it is left out.
                    if (config.requestInfoId != null && config.requestInfoToken != null && config.requestInfoExtra != null) {
                        setMediationSplashRequestInfo(
                            CsjSplashRequestInfo(config.requestInfoId, config.requestInfoToken, config.requestInfoExtra, null)
                        )
                    }
                }.build()
                val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val screenPoint = Point()
                // getRealSize gives the full display size in pixels, system bars included.
                wm.defaultDisplay.getRealSize(screenPoint)
                val width = screenPoint.x
                val height = screenPoint.y

                // Pixels to dp, rounded to nearest: 1080 px at density 2.75 is 392.7, plus 0.5 is
                // 393.2, truncated to 393. The system density is used, not the activity's.
                val widthDp = (screenPoint.x / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                val heightDp = (screenPoint.y / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                // The express view size is in dp and the image size in pixels, and both cover the
                // whole screen.
                val builder: AdSlot.Builder = AdSlot.Builder().setCodeId(csjCodeId).setExpressViewAcceptedSize(widthDp.toFloat(), heightDp.toFloat()).setImageAcceptedSize(width, height)
                val adSlot: AdSlot = builder.setAdLoadType(TTAdLoadType.LOAD).setMediationAdSlot(mediationSlot).build()
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, CsjSplashListener(this, activity, config, adContainer), 4000)
            }

            "gdt" -> {
                if (TextUtils.isEmpty(config.gdtAdId)) {
                    Log.d("TAds", "splash gdt not adId")
                    skipSource(activity, config, adContainer)
                    return
                }
                // A new SplashAD replaces any earlier one; fetchFullScreenAdOnly fetches the ad
                // without showing it in this call.
                gdtSplashAd = SplashAD(activity, config.gdtAdId, GdtSplashListener(this, config, activity, adContainer, 9), 3000)
                gdtSplashAd!!.fetchFullScreenAdOnly()
            }
        }
    }

    fun skipSource(activity: Context, config: SplashConfig, adContainer: FrameLayout) {
        sourceIndex++
        loadNextSource(activity, config, adContainer)
    }

    fun markFinished() {
        // Sets the finished flow and LiveData to true. showState is not changed here.
        mutableFinished.value = true
        // postValue lets this run off the main thread, while the flow value is set directly.
        finishedLive.postValue(true)
    }

    companion object {
        @JvmStatic
        fun onCsjSplashError(
            adViewModel: SplashAdViewModel,
            context: Context,
            config: SplashConfig,
            adContainer: FrameLayout,
            error: CSJAdError?
        ) {
            // A second error callback for the same CSJ load neither reports again nor skips a
            // second source.
            if (!adViewModel.adFinished) {
                adViewModel.adFinished = true
                // A null error is reported as code 0 with an empty message.
                adViewModel.loadAd(AdPosition.SPLASH, AdStatus.FAIL, error?.code ?: 0, error?.msg ?: "", adViewModel.csjCodeId, adViewModel.csjTrackingId, AdPlatform.CSJ)
                adViewModel.skipSource(context, config, adContainer)
            }
        }
    }

}
