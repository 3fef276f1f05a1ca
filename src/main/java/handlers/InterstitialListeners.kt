/*
 * Callbacks for the interstitial waterfall. retryLoad waits, resets InterstitialAdViewModel to its
 * first source and loads again. On load, each listener clears loading, records the loaded ad on
 * the model and runs a MainActivityAction; on failure it calls skipSource with its retry flag so
 * the next source is tried. Every event is also reported through a new AdEventAdapter. activity
 * must be a MainActivity, because the listeners cast it when they act.
 */
package handlers

import adconfig.InterstitialConfig
import adtype.AdPlatform
import android.app.Activity
import app.adapter.AdEventAdapter
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import com.bradelin.rss.ui.MainActivity
import com.bradelin.rss.ui.MainActivityAction
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.delay

/**
 * Starts a round of the interstitial waterfall after [delayMillis]. The round onAdReady schedules may schedule
 * one retry round (retry = true: it starts with sourceIndex 0); the retry round starts again at the first source and
 * schedules no further one.
 */
suspend fun retryLoad(delayMillis: Long, model: InterstitialAdViewModel, activity: Activity, config: InterstitialConfig) {
    // Suspends the caller; cancelling that coroutine drops the retry.
    delay(delayMillis)
    // Read before the reset. A model still at index 0 makes this round a retry, while one that had
    // reached index 2 gives retry false.
    val retry = model.sourceIndex == 0
    model.sourceIndex = 0
    // Marked loading until a listener's load callback clears it.
    model.loading = true
    model.loadNextSource(activity, config, retry)
}

/**
 * The CSJ interstitial of the main screen ([activity]): an error goes on to the next source; a loaded ad is kept
 * and shown if the screen asked for one (MainActivityAction 0); show, click (MainActivityAction 7) and close
 * (MainActivityAction 5) are reported through AdEventAdapter.
 */
class CsjInterstitialListener(
    private val config: InterstitialConfig,
    private val activity: Activity,
    private val model: InterstitialAdViewModel,
    private val retry: Boolean,
) : TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * A getter, so each event builds a new AdEventAdapter over the activity.
     */
    private val events get() = AdEventAdapter(activity, 0)

    override fun onError(code: Int, message: String) {
        // Reported before skipping, so the failure is logged under this source's ad id.
        events.onAdFail(AdPlatform.CSJ, config.csjAdId, "", code, message)
        // retry is passed on unchanged, so the next source stays in the same round.
        model.skipSource(activity, config, retry)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        // Clears loading and records which slot filled before the ad is stored and the action
        // runs.
        model.loading = false
        model.currentAdId = config.csjAdId
        model.csjFullScreenAd = ad
        // This same object also receives the ad's show, click and close callbacks.
        ad.setFullScreenVideoAdInteractionListener(this)
        events.onAdLoaded(AdPlatform.CSJ, config.csjAdId, null)
        MainActivityAction(activity as MainActivity, 0).invoke()
    }

    override fun onAdShow() {
        events.onAdShow(AdPlatform.CSJ, config.csjAdId, null)
    }

    /**
     * Only the action runs here; no click event is sent through events.
     */
    override fun onAdVideoBarClick() {
        MainActivityAction(activity as MainActivity, 7).invoke()
    }

    override fun onAdClose() {
        events.onAdClose(AdPlatform.CSJ, config.csjAdId, null)
        MainActivityAction(activity as MainActivity, 5).invoke()
    }
}

/**
 * The GDT interstitial of the main screen, as [CsjInterstitialListener]: MainActivityAction 1 on load, 6 on close;
 * its exposure also reports the ad's eCPM.
 */
class GdtInterstitialListener(
    private val config: InterstitialConfig,
    private val activity: Activity,
    private val model: InterstitialAdViewModel,
    private val retry: Boolean,
) : UnifiedInterstitialADListener {

    private val events get() = AdEventAdapter(activity, 0)

    override fun onADReceive() {
        // Only the slot id and state are set here; the ad object is read from
        // model.gdtInterstitialAd.
        model.loading = false
        model.currentAdId = config.gdtAdId
        events.onAdLoaded(AdPlatform.GDT, config.gdtAdId, null)
        MainActivityAction(activity as MainActivity, 1).invoke()
    }

    override fun onNoAD(error: AdError) {
        events.onAdFail(AdPlatform.GDT, config.gdtAdId, "", error.errorCode, error.errorMsg)
        // The next source is tried within the same round, with retry passed on unchanged.
        model.skipSource(activity, config, retry)
    }

    override fun onADExposure() {
        events.onAdShow(AdPlatform.GDT, config.gdtAdId, null)
        // The eCPM level is read from the ad held on the model, and is null when none is set.
        events.onAdInfo(AdPlatform.GDT, config.gdtAdId, null, model.gdtInterstitialAd?.ecpmLevel, null)
    }

    override fun onADClicked() {
        events.onAdClick(AdPlatform.GDT, config.gdtAdId, null)
    }

    override fun onADClosed() {
        events.onAdClose(AdPlatform.GDT, config.gdtAdId, null)
        MainActivityAction(activity as MainActivity, 6).invoke()
    }
}
