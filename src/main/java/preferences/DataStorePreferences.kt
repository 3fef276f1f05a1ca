/*
 * Keeps the stored state in one Preferences DataStore under three keys. Each flow maps
 * dataStore.data, so it emits again after any key changes. Writes go through edit, which applies
 * as one atomic update. The launcher configuration is stored as a JSON string, written and read
 * with LauncherConfig's serializer.
 */
package preferences

import adconfig.LauncherConfig
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/** PreferenceStorage on a Preferences DataStore (app.di2.DataStoreModule's "launcher" file). */
class DataStorePreferences(private val dataStore: DataStore<Preferences>) : PreferenceStorage {

    /**
     * A missing key reads as false, so a fresh install starts without consent.
     */
    override val policyAccepted: Flow<Boolean> = dataStore.data.map { it[POLICY_ACCEPTED] ?: false }

    override suspend fun setPolicyAccepted(accepted: Boolean) {
        dataStore.edit { it[POLICY_ACCEPTED] = accepted }
    }

    /**
     * With no stored string the flow emits null; a stored string is decoded on every emission.
     */
    override val launcherConfig: Flow<LauncherConfig?> =
        dataStore.data.map { prefs -> prefs[LAUNCHER_CONFIG]?.let { Json.decodeFromString(LauncherConfig.serializer(), it) } }

    override suspend fun saveLauncherConfig(config: LauncherConfig) {
        dataStore.edit { it[LAUNCHER_CONFIG] = Json.encodeToString(LauncherConfig.serializer(), config) }
    }

    override suspend fun installId(): String {
        var id = ""
        // Reading and creating inside one edit means the first call stores a random UUID and every
        // later call returns that same value.
        dataStore.edit { prefs -> id = prefs[INSTALL_ID] ?: UUID.randomUUID().toString().also { prefs[INSTALL_ID] = it } }
        return id
    }

    private companion object {
        val POLICY_ACCEPTED = booleanPreferencesKey("policy_accepted")
        val LAUNCHER_CONFIG = stringPreferencesKey("launcher_config")
        val INSTALL_ID = stringPreferencesKey("install_id")
    }
}
