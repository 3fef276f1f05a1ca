/*
 * A coroutine body run after consent: it records the policy acceptance through the view model,
 * then calls initLauncher to run the launcher's start again.
 */
package tasks

import com.belvinex.shared.viewmodel.LauncherViewModel
import handlers.initLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** After the privacy policy was accepted (SwitchLambda case 6): stores the consent and starts the launcher again. */
class LaunchViewModelTask(private val model: LauncherViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.acceptPolicy()
        model.initLauncher()
    }
}
