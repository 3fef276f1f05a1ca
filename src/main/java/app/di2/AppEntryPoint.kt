/*
 * Exposes two singleton bindings to plain Android code, reached from any Context through Hilt's
 * EntryPoints.
 */
package app.di2

import android.content.Context
import api.ApiService
import dagger.hilt.EntryPoints
import preferences.PreferenceStorage

/** What code outside the components takes from the singleton component. */
interface AppEntryPoint {
    fun apiService(): ApiService
    fun preferenceStorage(): PreferenceStorage
}

/**
 * Goes through applicationContext, so any Context reaches the one application component.
 */
fun Context.appEntryPoint(): AppEntryPoint = EntryPoints.get(applicationContext, AppEntryPoint::class.java)
