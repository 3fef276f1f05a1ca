package flow.operators

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted

class SharingStartedLambda(val started: SharingStarted) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<SharingCommand>, count: Int) {
        // Any positive subscriber count starts sharing right away.
        if (count > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        // no subscribers: stop at once, reset the replay cache only after the second delay
        delay(0L)
        collector.emit(SharingCommand.STOP)
        // In practice this delay ends only by cancellation, so the reset below is not reached and
        // the replay cache is kept.
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
