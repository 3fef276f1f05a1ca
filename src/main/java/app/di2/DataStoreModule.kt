/*
 * Creates a Preferences DataStore whose file preferencesDataStoreFile derives from the name
 * launcher.
 */
package app.di2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/** Provides the DataStore behind PreferenceStorage (SingletonSwitchingProvider case 2 calls it once per application). */
object DataStoreModule {
    /**
     * The getter has no backing field, so each read calls create again; case 2 reads it once.
     */
    val Context.dataStore: DataStore<Preferences>
        get() = PreferenceDataStoreFactory.create { preferencesDataStoreFile("launcher") }
}
