/*
 * Holds each setting in a MutableStateFlow read from SharedPreferences once, at construction. Each
 * setter writes its preference with apply and then updates its flow, so the screen changes at once
 * while the disk write finishes asynchronously. The metered flag's flow comes from the repository.
 * Feed notify flags are loaded from the database on demand and written back one feed at a time.
 */
package com.bradelin.rss.ui.compose.settings

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.di2.AppSingletonComponent
import app.feed.BlackOption
import app.feed.ThemeMode
import com.bradelin.rss.FeederApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A feed's notify flag as the feed notifications dialog shows it. */
data class SettingsItem(val id: Long, val title: String, val checked: Boolean)

/** The app's settings (SharedPreferences [AppSingletonComponent.SETTINGS]) as the settings screen shows and changes them. */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application as FeederApplication
    private val prefs = app.getSharedPreferences(AppSingletonComponent.SETTINGS, Context.MODE_PRIVATE)

    /**
     * A missing key gives SYSTEM. A stored value must be an enum constant's name, which is how
     * setThemeMode writes it.
     */
    val themeMode = MutableStateFlow(ThemeMode.valueOf(prefs.getString(PREF_THEME, null) ?: ThemeMode.SYSTEM.name))
    val blackOption = MutableStateFlow(BlackOption.valueOf(prefs.getString(PREF_DARK_THEME, null) ?: BlackOption.BLACK.name))
    /**
     * Stored as a string, as setSyncFrequency writes it; a missing key gives 60 minutes, and the
     * text must parse as a Long.
     */
    val syncFrequency = MutableStateFlow(prefs.getString(PREF_SYNC_FREQ, "60")!!.toLong())
    val meteredSetting = app.repository.meteredSetting.stateFlow
    val feedNotifications = MutableStateFlow<List<SettingsItem>>(emptyList())

    fun setThemeMode(value: ThemeMode) {
        // apply writes asynchronously, while the flow updates immediately.
        prefs.edit().putString(PREF_THEME, value.name).apply()
        themeMode.value = value
    }

    fun setBlackOption(value: BlackOption) {
        prefs.edit().putString(PREF_DARK_THEME, value.name).apply()
        blackOption.value = value
    }

    fun setSyncFrequency(minutes: Long) {
        prefs.edit().putString(PREF_SYNC_FREQ, minutes.toString()).apply()
        syncFrequency.value = minutes
    }

    /** On: on a metered network feeds come from the HTTP cache only (the repository reads it at start). */
    fun setMeteredSetting(value: Boolean) {
        // Stored as a boolean, unlike the sync frequency's string.
        prefs.edit().putBoolean(PREF_METERED_CACHE_ONLY, value).apply()
        meteredSetting.value = value
    }

    /** Loads the feeds with their notify flags into [feedNotifications]. */
    fun loadFeedNotifications() {
        viewModelScope.launch {
            // The title falls back to feed.title when customTitle is empty, and the new list
            // replaces the previous one whole.
            feedNotifications.value = app.database.feedDao().loadFeeds().map { feed ->
                SettingsItem(feed.id, feed.customTitle.ifEmpty { feed.title }, feed.notify)
            }
        }
    }

    fun setNotify(feedId: Long, notify: Boolean) {
        // Writes one feed only; feedNotifications keeps the old flag until loadFeedNotifications
        // runs again.
        viewModelScope.launch { app.database.feedDao().setNotify(feedId, notify) }
    }

    companion object {
        /**
         * Preference keys; values stored under them must keep the formats read above.
         */
        const val PREF_THEME = "pref_theme"
        const val PREF_DARK_THEME = "pref_dark_theme"
        const val PREF_SYNC_FREQ = "pref_sync_freq"
        const val PREF_METERED_CACHE_ONLY = "pref_metered_cache_only"
    }
}
