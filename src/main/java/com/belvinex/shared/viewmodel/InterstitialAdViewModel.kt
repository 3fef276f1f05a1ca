/*
 * Loads interstitial ads across networks in a configured order, keeping per-network ad objects and
 * a cursor, sourceIndex, into that order. onAdReady starts one delayed load through scheduleRetry
 * when preloading is on; retryLoad runs in viewModelScope. loadNextSource requests the source at
 * sourceIndex and hands the outcome to a network listener that receives this view model and the
 * retry flag. skipSource advances past a source without an ad id. When the order is exhausted,
 * loading is cleared and another round may be scheduled. updateAdState drops loaded ads and resets
 * the cursor after a close and when the view model is cleared.
 */
package com.belvinex.shared.viewmodel

import adconfig.InterstitialConfig
import adconfig.InterstitialResult
import preferences.PreferenceStorage
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import adsource.AdProvider
import kotlinx.coroutines.launch
import handlers.CsjInterstitialListener
import handlers.GdtInterstitialListener
import handlers.retryLoad

class InterstitialAdViewModel(
    application: Application,
    primaryAdSource: AdProvider,
    secondaryAdSource: AdProvider,
    tertiaryAdSource: AdProvider,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, primaryAdSource, secondaryAdSource, tertiaryAdSource, preferenceStorage) {

    /** The main screen asked to show the next interstitial that loads (cleared when one closes, MainActivityAction 5, 6). */
    @JvmField var showRequested = false
    var isAdShowing = false

    /**
     * Set by onAdReady so that the preload round is started only once per view model.
     */
    var loadRequested = false
    /**
     * When true, an exhausted round is rescheduled even if the caller passed retry = false.
     */
    var preloadEnabled = false
    var loading = false

    // region 穿山甲
    var csjAdId: String? = null
    var csjFullScreenAd: TTFullScreenVideoAd? = null
    // endregion

    // region 优量汇
    var gdtInterstitialAd: UnifiedInterstitialAD? = null
    /**
     * Reset to false each time a new GDT ad object is created in loadNextSource.
     */
    var gdtLoadPending = false
    // endregion

    // region 广告调用优先级
    lateinit var adSourceOrder: ArrayList<String>
    var sourceIndex = 0
    var currentAdId: String? = null
    // endregion

    fun onAdReady(activity: Activity, interstitialResult: InterstitialResult?) {
        // Returns without action on a null result, a disabled result, or a result without config.
        val result = interstitialResult ?: return
        if (!result.enabled) {
            return
        }
        val interstitial = result.config ?: return
        // loadRequested makes this one-shot: two onAdReady calls with a preloading config schedule
        // retryLoad once.
        if (interstitial.enabled && interstitial.preload && !loadRequested) {
            loadRequested = true
            scheduleRetry(activity, interstitial, interstitial.retryDelayMillis)
        }
    }

    fun scheduleRetry(activity: Activity, config: InterstitialConfig, delayMillis: Long) {
        // The delay and the load run in a coroutine tied to the view model, which is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            retryLoad(delayMillis, this@InterstitialAdViewModel, activity, config)
        }
    }

    fun loadNextSource(activity: Activity, config: InterstitialConfig, retry: Boolean) {
        // adSourceOrder is lateinit, so it must be assigned before the first call, or this read
        // throws.
        if (sourceIndex >= adSourceOrder.size) {
            loading = false
            // Example: with order [csj, gdt] and sourceIndex 2, loading becomes false and, if
            // retry or preloadEnabled is set, a new round is scheduled after config.timeoutMillis.
            // sourceIndex is not reset in this method.
            if (retry || preloadEnabled) {
                scheduleRetry(activity, config, config.timeoutMillis)
            }
            Log.d("TAds", "interstitial all load finish")
            return
        }

        // A name other than "csj" or "gdt" matches no branch, so the call returns without loading
        // or advancing.
        when (adSourceOrder[sourceIndex]) {
            "csj" -> {
                if (TextUtils.isEmpty(config.csjAdId)) {
                    Log.d("TAds", "interstitial csj not adId")
                    skipSource(activity, config, retry)
                    return
                }
                csjAdId = config.csjAdId
                val slotBuilder = AdSlot.Builder()
                slotBuilder.setCodeId(csjAdId)
                slotBuilder.setOrientation(1)
                slotBuilder.setSupportDeepLink(true)
                slotBuilder.setAdLoadType(TTAdLoadType.LOAD)
                val slot = slotBuilder.setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).setVolume(0.7f).setBidNotify(true).build()).build()
                val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                // Loading is asynchronous: this method returns before any ad arrives, and the
                // outcome goes to CsjInterstitialListener with config, activity, this view model
                // and retry.
                adNative.loadFullScreenVideoAd(slot, CsjInterstitialListener(config, activity, this, retry))
            }

            "gdt" -> {
                if (config.gdtAdId == null || TextUtils.isEmpty(config.gdtAdId)) {
                    Log.d("TAds", "interstitial gdt not adId")
                    skipSource(activity, config, retry)
                    return
                }
                // An ad left from an earlier load is destroyed before it is replaced.
                if (gdtInterstitialAd != null) {
                    gdtInterstitialAd!!.destroy()
                }
                gdtLoadPending = false
                gdtInterstitialAd = UnifiedInterstitialAD(activity, config.gdtAdId, GdtInterstitialListener(config, activity, this, retry))
                // gdtFullScreen selects the full-screen load; otherwise the regular interstitial
                // load runs.
                if (config.gdtFullScreen) {
                    gdtInterstitialAd!!.loadFullScreenAD()
                } else {
                    gdtInterstitialAd!!.loadAD()
                }
            }
        }
    }

    /**
     * After an ad closed (true): the used ad is dropped, so the next round starts again at the first source.
     */
    fun updateAdState(finished: Boolean) {
        // false leaves every field unchanged.
        if (finished) {
            csjFullScreenAd = null
            gdtInterstitialAd?.destroy()
            gdtInterstitialAd = null
            sourceIndex = 0
        }
    }

    /** A loaded GDT ad holds the activity, so the ads are released with the view model, as after a close. */
    override fun onCleared() {
        // Releases any loaded ads exactly as a close does, before the base class clean-up.
        updateAdState(true)
        super.onCleared()
    }

    fun skipSource(activity: Activity, config: InterstitialConfig, retry: Boolean) {
        // Skips recurse into loadNextSource, so the stack depth grows with each skipped source, up
        // to the length of the order.
        sourceIndex++
        loadNextSource(activity, config, retry)
    }

}
