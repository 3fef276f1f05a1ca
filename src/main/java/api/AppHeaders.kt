/*
 * Builds the request header map afresh on every call from the package manager and the stored
 * preferences.
 */
package api

import android.content.Context
import kotlinx.coroutines.runBlocking
import preferences.PreferenceStorage

/** The headers every request to the app's server carries: the app, its version and this install's id. */
class AppHeaders(private val context: Context, private val preferenceStorage: PreferenceStorage) {
    /**
     * runBlocking holds the calling thread until installId returns, and a null versionName goes
     * out as an empty string.
     */
    fun headers(): Map<String, String> = mapOf(
        "X-App-Package" to context.packageName,
        "X-App-Version" to (context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""),
        "X-Install-Id" to runBlocking { preferenceStorage.installId() },
    )
}
