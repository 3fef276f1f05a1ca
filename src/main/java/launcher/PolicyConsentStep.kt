/*
 * Reads or records the privacy-policy consent, picking the action by kind and running it on the
 * given dispatcher.
 */
package launcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import preferences.PreferenceStorage

/**
 * The launcher's two consent steps on the stored state, run on [dispatcher] (ViewModelSwitchingProvider makes one of each):
 * kind 0 reads whether the privacy policy was accepted, kind 1 stores the acceptance.
 */
class PolicyConsentStep(
    private val preferenceStorage: PreferenceStorage,
    private val dispatcher: CoroutineDispatcher,
    private val kind: Int,
) {
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        if (kind == 0) {
            // first() takes the value stored now and stops collecting.
            preferenceStorage.policyAccepted.first()
        } else {
            // Any kind other than 0 stores the acceptance and answers true once the write has
            // finished.
            preferenceStorage.setPolicyAccepted(true)
            true
        }
    }
}
