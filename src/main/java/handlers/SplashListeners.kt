/*
 * Connects the CSJ splash SDK to SplashAdViewModel and the event reporter. A load failure goes to
 * SplashAdViewModel.onCsjSplashError with the same model, context, config and container. A
 * rendered ad is stored on the model with its tracking id, reported as loaded, made to call back
 * into this listener, and published to the splash state. Show, click and close then report with
 * the code id and tracking id stored at render time. CsjSplashRequestInfo only passes its four
 * values to MediationSplashRequestInfo.
 */
package handlers

import adconfig.SplashConfig
import adtype.AdPlatform
import android.content.Context
import android.widget.FrameLayout
import app.adapter.AdEventAdapter
import com.belvinex.shared.viewmodel.SplashAdViewModel
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

/**
 * The CSJ splash request: a failed load goes on to the next source (SplashAdViewModel.onCsjSplashError); a loaded
 * ad becomes the view model's splash state, which SplashActivity shows ([context] is the SplashActivity). Its
 * show, click and close go to the splash screen through AdEventAdapter type 5.
 */
class CsjSplashListener(
    private val model: SplashAdViewModel,
    private val context: Context,
    private val config: SplashConfig,
    private val adContainer: FrameLayout,
) : TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    /**
     * A getter, so each report builds a new AdEventAdapter and no state is kept between reports.
     */
    private val events get() = AdEventAdapter(context, 5)

    override fun onSplashLoadFail(error: CSJAdError) {
        SplashAdViewModel.onCsjSplashError(model, context, config, adContainer, error)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        model.csjSplashAd = ad
        // Set before the loaded report and before this listener is attached, so every later report
        // of this ad carries it.
        model.csjTrackingId = ad.mediationManager.showEcpm.requestId
        events.onAdLoaded(AdPlatform.CSJ, model.csjCodeId, model.csjTrackingId)
        // Until this call the ad's show, click and close callbacks do not reach this object.
        ad.setSplashAdListener(this)
        model.splashResult.postValue(ad)
        model.mutableSplashState.value = ad
    }

    override fun onSplashAdShow(ad: CSJSplashAd) {
        events.onAdShow(AdPlatform.CSJ, model.csjCodeId, model.csjTrackingId)
        model.mutableEcpmState.value = ad.mediationManager.showEcpm
    }

    override fun onSplashAdClick(ad: CSJSplashAd) {
        events.onAdClick(AdPlatform.CSJ, model.csjCodeId, model.csjTrackingId)
    }

    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        events.onAdClose(AdPlatform.CSJ, model.csjCodeId, model.csjTrackingId)
    }
}

/** The fallback network of a CSJ splash request (network name, its slot id, app id, app key). */
class CsjSplashRequestInfo(adnName: String, adnSlotId: String, appId: String, appKey: String?) :
    MediationSplashRequestInfo(adnName, adnSlotId, appId, appKey)
