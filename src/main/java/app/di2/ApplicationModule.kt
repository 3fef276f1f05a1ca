/*
 * Unwraps Hilt's ApplicationContextModule into a Context and an Application that the switching
 * providers and AppSingletonComponent read as plain fields.
 */
package app.di2

import android.app.Application
import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/** The singleton component's module state: Hilt's ApplicationContextModule, which holds the application. */
class ApplicationModule(@JvmField val applicationContextModule: ApplicationContextModule) {
    /**
     * Both are fetched once at construction, so every reader sees the same two objects.
     */
    @JvmField val applicationContext: Context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)
    @JvmField val application: Application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule)
}
