/*
 * Supplies the three AdProvider objects each ad view model takes, one per AdPlatform value, in a
 * fixed order.
 */
package app.di2

import adsource.AdProvider
import adtype.AdPlatform

/** The ad sources of the ad view models, made for each view model in its view-model component. */
object AdProviders {
    /**
     * A new AdProvider per call.
     */
    @JvmStatic fun primary(component: AppViewModelComponent) = AdProvider(AdPlatform.CSJ)
    @JvmStatic fun secondary(component: AppViewModelComponent) = AdProvider(AdPlatform.GDT)
    @JvmStatic fun tertiary(component: AppViewModelComponent) = AdProvider(AdPlatform.BAIDU)
}
