/*
 * Turns the GDT splash SDK's callbacks into event reports and view-model steps. A load shows the
 * model's gdtSplashAd full screen in the container. A missing ad reports the error and makes the
 * model skip to the next source. Exposure sends the ad's eCPM level through requestGdtAd. All
 * reports use config.gdtAdId and no tracking id.
 */
package listeners

import adconfig.SplashConfig
import adtype.AdPlatform
import android.content.Context
import android.widget.FrameLayout
import app.adapter.AdEventAdapter
import com.belvinex.shared.viewmodel.AdViewModel.Companion.requestGdtAd
import com.belvinex.shared.viewmodel.SplashAdViewModel
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * The GDT splash request: a loaded ad shows in [adContainer]; no ad goes on to the next source. Its events go to
 * the splash screen ([context]) through AdEventAdapter type 5, its exposure to the eCPM report. [kind] is the
 * index the caller gives this merged listener (9: splash).
 */
class GdtSplashListener(
    private val model: SplashAdViewModel,
    private val config: SplashConfig,
    private val context: Context,
    private val adContainer: FrameLayout,
    kind: Int,
) : SplashADListener {

    /**
     * A getter, so each report builds a fresh adapter.
     */
    private val events get() = AdEventAdapter(context, 5)

    override fun onADLoaded(expireTimestamp: Long) {
        events.onAdLoaded(AdPlatform.GDT, config.gdtAdId, null)
        // When gdtSplashAd is null the load is still reported, but nothing is shown.
        model.gdtSplashAd?.showFullScreenAd(adContainer)
    }

    override fun onNoAD(error: AdError) {
        events.onAdFail(AdPlatform.GDT, config.gdtAdId, "", error.errorCode, error.errorMsg)
        // Runs after the failure report, with the same config and container.
        model.skipSource(context, config, adContainer)
    }

    override fun onADPresent() {
        events.onAdShow(AdPlatform.GDT, config.gdtAdId, null)
    }

    override fun onADExposure() {
        model.requestGdtAd(config.gdtAdId, model.gdtSplashAd?.ecpmLevel, null, null, "splash")
    }

    override fun onADClicked() {
        events.onAdClick(AdPlatform.GDT, config.gdtAdId, null)
    }

    override fun onADDismissed() {
        events.onAdClose(AdPlatform.GDT, config.gdtAdId, null)
    }
}
