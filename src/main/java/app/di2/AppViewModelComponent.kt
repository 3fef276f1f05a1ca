/*
 * Each provider in the map receives the same singleton component and this component, so all view
 * models draw from one set of singleton bindings. The index a provider carries is its class's
 * position in viewModels.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.BannerAdViewModel
import com.belvinex.shared.viewmodel.FeedAdViewModel
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/** The view-model component (Hilt's ViewModelC): one per view model created, mapping each class to its ViewModelSwitchingProvider case. */
class AppViewModelComponent(@JvmField val singletonComponent: AppSingletonComponent) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Example: LauncherViewModel is fifth in the list, index 4, so its provider runs case 4.
     * Reordering the list without the cases would build the wrong class for a key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        viewModels.withIndex().associate { (index, type) -> type to (ViewModelSwitchingProvider(singletonComponent, this, index) as Provider<ViewModel>) }

    /**
     * No view model here uses assisted injection.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** The view models Hilt builds, in the order of the ViewModelSwitchingProvider cases. */
        val viewModels = listOf(
            AdViewModel::class.java, BannerAdViewModel::class.java, FeedAdViewModel::class.java,
            InterstitialAdViewModel::class.java, LauncherViewModel::class.java, SplashAdViewModel::class.java,
        )
    }
}

/** Builds the view-model component (Hilt's ViewModelCBuilder); the view models take no saved state. */
class AppViewModelComponentBuilder(private val singletonComponent: AppSingletonComponent) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
    /**
     * Each build makes a new component over the same singleton component.
     */
    override fun build(): ViewModelComponent = AppViewModelComponent(singletonComponent)
}
