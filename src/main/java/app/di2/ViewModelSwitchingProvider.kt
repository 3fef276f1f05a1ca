/*
 * The five ad view models are assembled the same way, from the application, three AdProvider
 * objects from AdProviders and the shared PreferenceStorage. The launcher model instead gets two
 * PolicyConsentStep objects on the IO dispatcher. Because module and
 * adProviders.singletonComponent are the same component when built through getHiltViewModelMap,
 * every case reaches the same cached bindings.
 */
package app.di2

import preferences.PreferenceStorage
import launcher.PolicyConsentStep

import kotlinx.coroutines.Dispatchers

import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.BannerAdViewModel
import com.belvinex.shared.viewmodel.FeedAdViewModel
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel

import dagger.internal.Preconditions
import dagger.internal.Provider

class ViewModelSwitchingProvider(
    @JvmField val module: AppSingletonComponent,
    @JvmField val adProviders: AppViewModelComponent,
    @JvmField val index: Int
) : Provider<Any> {

    /**
     * The index maps 0 to Ad, 1 to Banner, 2 to Feed, 3 to Interstitial, 4 to Launcher and 5 to
     * Splash view models. Any other index throws AssertionError. Each call constructs a new
     * instance.
     */
    override fun get(): Any {
        return when (index) {
            1 -> {
                // The Application read once by ApplicationModule; every case passes the same one.
                val application = module.contextModule.application
                // Every ad view model receives the three providers in primary, secondary, tertiary
                // order, plus a preference storage fetched from its provider at this call.
                val model = BannerAdViewModel(
                    application,
                    AdProviders.primary(adProviders),
                    AdProviders.secondary(adProviders),
                    AdProviders.tertiary(adProviders),
                    module.preferenceStorageProvider.get() as PreferenceStorage
                )
                model
            }

            2 -> {
                val application = module.contextModule.application
                // Three new AdProvider objects per call, so no two view models share one, while
                // the PreferenceStorage is the single cached instance.
                val model = FeedAdViewModel(
                    application,
                    AdProviders.primary(adProviders),
                    AdProviders.secondary(adProviders),
                    AdProviders.tertiary(adProviders),
                    module.preferenceStorageProvider.get() as PreferenceStorage
                )
                model
            }

            3 -> {
                val application = module.contextModule.application
                val model = InterstitialAdViewModel(
                    application,
                    AdProviders.primary(adProviders),
                    AdProviders.secondary(adProviders),
                    AdProviders.tertiary(adProviders),
                    module.preferenceStorageProvider.get() as PreferenceStorage
                )
                // Only the interstitial model has its source order (adSourceOrder) set here,
                // from the two-string array.
                model.adSourceOrder = arrayListOf("csj", "gdt")
                // A new list per call, so each interstitial model holds its own.
                model
            }


            4 -> {
                val application = module.contextModule.application
                // Same cached PreferenceStorage that module would give, since getHiltViewModelMap
                // passes one singleton component as both; both steps below get this one instance.
                val preferenceStorage = adProviders.singletonComponent.preferenceStorageProvider.get() as PreferenceStorage
                // Both consent steps share this dispatcher.
                val dispatcher = Dispatchers.IO
                Preconditions.checkNotNullFromProvides(dispatcher)
                // The two PolicyConsentStep instances differ only in their last argument, 0 or 1.
                // Each takes its storage from adProviders.singletonComponent rather than from module.
                val readPolicyAccepted = PolicyConsentStep(preferenceStorage, dispatcher, 0)
                val acceptanceStorage = adProviders.singletonComponent.preferenceStorageProvider.get() as PreferenceStorage
                val acceptPolicy = PolicyConsentStep(acceptanceStorage, dispatcher, 1)
                // The step built with 0 comes before the one built with 1; only the parameter
                // order tells LauncherViewModel which is which.
                LauncherViewModel(application, readPolicyAccepted, acceptPolicy)
            }

            5 -> {
                val application = module.contextModule.application
                // Built and returned directly; like cases 0 to 2, nothing is set on it after
                // construction.
                SplashAdViewModel(
                    application,
                    AdProviders.primary(adProviders),
                    AdProviders.secondary(adProviders),
                    AdProviders.tertiary(adProviders),
                    module.preferenceStorageProvider.get() as PreferenceStorage
                )
            }

            // Index 0 is AdViewModel because it heads viewModels; the branch sits last, but when
            // matches by value, not position.
            0 -> {
                val application = module.contextModule.application
                AdViewModel(
                    application,
                    AdProviders.primary(adProviders),
                    AdProviders.secondary(adProviders),
                    AdProviders.tertiary(adProviders),
                    module.preferenceStorageProvider.get() as PreferenceStorage
                )
            }

            else -> throw AssertionError(index)
        }
    }
}
