package app.di2

import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.BannerAdViewModel
import com.belvinex.shared.viewmodel.FeedAdViewModel
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel
import com.bradelin.rss.ui.AppComponentMarker
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity component (Hilt's ActivityC; Hilt_MainActivity named it `di.ActivityComponentImpl`). Its view-model
 * factory builds the view models of [viewModelKeys] through AdProviders and ViewModelProvider2; the activities
 * inject nothing else ([AppComponentMarker] is their injector).
 */
class ActivityComponent(
    @JvmField val singletonComponent: AppModule,
    @JvmField val retainedComponent: ComponentHolder,
) : GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, AppComponentMarker {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, ViewModelBuilder(singletonComponent))

    private companion object {
        val viewModelKeys: Map<Class<*>, Boolean> = listOf(
            AdViewModel::class.java, BannerAdViewModel::class.java, FeedAdViewModel::class.java,
            InterstitialAdViewModel::class.java, LauncherViewModel::class.java, SplashAdViewModel::class.java,
        ).associateWith { true }
    }
}
