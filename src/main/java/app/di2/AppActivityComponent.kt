/*
 * Activity-level component whose only work is handing Hilt the factory that turns view-model
 * requests into AppViewModelComponent builds; it keeps the singleton component so every builder
 * shares it.
 */
package app.di2

import com.bradelin.rss.ui.AppComponentMarker
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity component (Hilt's ActivityC). Its view-model factory builds the view models of
 * [AppViewModelComponent.viewModels] through AppViewModelComponent and ViewModelSwitchingProvider; the activities
 * inject nothing else ([AppComponentMarker] is their injector).
 */
class AppActivityComponent(
    @JvmField val singletonComponent: AppSingletonComponent,
    retainedComponent: AppActivityRetainedComponent,
) : GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, AppComponentMarker {

    /**
     * Each class in viewModels maps to true, marking it as built by this component; every call
     * also makes a new builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            AppViewModelComponent.viewModels.associateWith { true }, AppViewModelComponentBuilder(singletonComponent),
        )
}
