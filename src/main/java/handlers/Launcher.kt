/*
 * Runs the launcher start-up. Consent is checked first, and only after it is the launcher
 * configuration fetched and saved through the preference storage. mutableReady becomes true after
 * success and failure alike, so the splash goes on with whatever configuration is stored.
 */
package handlers

import android.app.Application
import android.util.Log
import app.di2.appEntryPoint
import app.result.Error
import app.result.Success
import app.result.apiCall
import com.belvinex.shared.viewmodel.LauncherViewModel

/**
 * The launcher start-up. Without the privacy-policy consent it only opens the consent sheet (`loading`); with it,
 * it fetches the launcher configuration from the server, stores it (a failed call keeps the last one) and sets `ready`.
 */
suspend fun LauncherViewModel.initLauncher() {
    // Without consent, the server is not called and ready stays unset.
    if (!readPolicyAccepted()) {
        mutableLoading.value = true
        return
    }
    val app = getApplication<Application>().appEntryPoint()
    when (val result = apiCall { app.apiService().launcher() }) {
        is Success -> app.preferenceStorage().saveLauncherConfig(result.data)
        is Error -> Log.w("Launcher", "launcher configuration not loaded: ${result.error}")
    }
    mutableReady.value = true
}
