/*
 * Holds the application-wide providers; since each is a DoubleCheck, nothing is built until its
 * first get. Requesting apiService() then builds, on the way, the values of appHeadersProvider,
 * preferenceStorageProvider and baseUrlProvider.
 */
package app.di2

import android.content.Context
import api.ApiService
import app.feed.db.FileSystemAdapter
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import modules.ClockProvider
import modules.ServiceModule
import preferences.PreferenceStorage

/**
 * The singleton component (Hilt's generated SingletonC, written out like the rest of app/hilt): one per
 * application, built by SingletonComponentManager. Its bindings are the SingletonSwitchingProvider cases, each made once.
 */
class AppSingletonComponent(
    @JvmField val contextModule: ApplicationModule,
    serviceModule: ServiceModule,
    clockProvider: ClockProvider,
    fileSystemAdapter: FileSystemAdapter,
) : GeneratedComponent, AppEntryPoint {

    @JvmField val dataStoreModule = DataStoreModule

    @JvmField val preferenceStorageProvider: Provider<Any> = DoubleCheck.provider(SingletonSwitchingProvider(this, 2))

    @JvmField val appHeadersProvider: Provider<Any> = DoubleCheck.provider(SingletonSwitchingProvider(this, 1))

    /** The server's base URL: the setting [BASE_URL_KEY] of the app's settings, else SingletonSwitchingProvider case 3. */
    @JvmField val baseUrlProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> {
        // Read once: DoubleCheck caches the first answer, so a later change to the setting is not
        // seen by this component; with no setting stored, the elvis falls back to case 3.
        contextModule.applicationContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
            .getString(BASE_URL_KEY, null) ?: SingletonSwitchingProvider(this, 3).get()
    })

    @JvmField val apiServiceProvider: Provider<Any> = DoubleCheck.provider(SingletonSwitchingProvider(this, 0))

    /**
     * The provider is typed Any, so the cast restores the type; every call returns the same cached
     * instance.
     */
    override fun apiService() = apiServiceProvider.get() as ApiService

    override fun preferenceStorage() = preferenceStorageProvider.get() as PreferenceStorage

    companion object {
        /** The app's settings (SharedPreferences name, as androidx.preference names the default ones). */
        const val SETTINGS = "com.bradelin.rss_preferences"

        /** Setting that points the app at another server, e.g. the stand-in in stubs/server. */
        const val BASE_URL_KEY = "pref_api_base_url"
    }
}
