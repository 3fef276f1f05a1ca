/*
 * A coroutine body that waits delayMillis, then reports event for the current interstitial ad with
 * the source that sourceIndex picks from adSourceOrder.
 */
package task

import adtype.AdPosition
import adtype.AdStatus
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.InterstitialAdViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Reports an event of the interstitial that shows (MainActivityAction 7: a click) after [delayMillis]. */
class AdEventTask(
    private val delayMillis: Long,
    private val model: AdViewModel,
    private val event: AdStatus,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        // The model must be an InterstitialAdViewModel, or the cast throws ClassCastException.
        val interstitial = model as InterstitialAdViewModel
        // sourceIndex must lie inside adSourceOrder when the delay ends.
        interstitial.reportEvent(
            AdPosition.INTERSTITIAL, event, interstitial.currentAdId, null,
            interstitial.adSourceOrder[interstitial.sourceIndex],
        )
    }
}
