/*
 * Holds three callbacks for SplashActivity: ready chooses between loading the splash ad and
 * finishing, ecpmChanged forwards a shown ad's eCPM, and splashStateChanged puts a loaded ad's
 * view into the container. Each takes Any? and acts only on the one type it handles.
 */
package com.bradelin.rss.ui.compose.splash

import app.di2.appEntryPoint
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import kotlinx.coroutines.flow.first

/**
 * The launcher is ready: the splash ad of the stored launcher configuration loads into the splash container
 * (CSJ, then GDT); without a configuration the splash is finished at once.
 */
suspend fun ready(ready: Boolean, activity: SplashActivity) {
    // Also called with false, and then it does nothing.
    if (!ready) return
    // first() reads the stored configuration once; a missing configuration or a missing splash
    // section both finish at once.
    val config = activity.appEntryPoint().preferenceStorage().launcherConfig.first()?.splash
    if (config == null) {
        activity.splashAdViewModel.markFinished()
    } else {
        activity.splashAdViewModel.loadNextSource(activity, config, activity.splashContainer)
    }
}

/** The eCPM of the splash ad that showed goes to the server. */
fun ecpmChanged(ecpm: Any?, activity: SplashActivity) {
    // Reported under the position name "splash".
    if (ecpm is MediationAdEcpmInfo) activity.splashAdViewModel.reportEcpm(ecpm, "splash")
}

/** A loaded CSJ splash ad shows in the splash container. */
fun splashStateChanged(splashAd: Any?, activity: SplashActivity) {
    if (splashAd is CSJSplashAd) {
        // Cleared first, so the container holds only this ad's view.
        activity.splashContainer.removeAllViews()
        activity.splashContainer.addView(splashAd.splashView)
    }
}
