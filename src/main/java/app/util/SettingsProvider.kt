/*
 * Reads and writes string settings in a private SharedPreferences file and mirrors each value in
 * loaded. A screen calls load for a key before reading it from the map.
 */
package app.util

import android.content.Context
import app.di2.AppSingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's settings (SharedPreferences [AppSingletonComponent.SETTINGS]); a setting is named by the string resource of its key. */
class SettingsProvider(private val context: Context) {
    private val preferences = context.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE)

    /** The settings [load] read (and [save] wrote), by key resource, for the screen that uses them. */
    val loaded = mutableMapOf<Int, String?>()

    suspend fun load(key: Int) {
        // The read runs on the IO dispatcher; a key that was never saved is stored as null.
        loaded[key] = withContext(Dispatchers.IO) { preferences.getString(context.getString(key), null) }
    }

    fun save(key: Int, value: String) {
        // apply writes to disk in the background, while loaded changes at once, so the map already
        // shows the new value.
        preferences.edit().putString(context.getString(key), value).apply()
        loaded[key] = value
    }
}
