/*
 * Defines the stored-state contract: consent and launcher configuration are read as flows and
 * written through suspend functions, while the install id comes from a single suspend call.
 */
package preferences

import adconfig.LauncherConfig
import kotlinx.coroutines.flow.Flow

/**
 * The app's stored state: the privacy-policy consent, the last launcher configuration from the server, and this
 * install's id.
 */
interface PreferenceStorage {
    val policyAccepted: Flow<Boolean>
    suspend fun setPolicyAccepted(accepted: Boolean)
    val launcherConfig: Flow<LauncherConfig?>
    suspend fun saveLauncherConfig(config: LauncherConfig)
    suspend fun installId(): String
}
