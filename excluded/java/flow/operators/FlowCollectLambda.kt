package flow.operators

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class FlowCollectLambda(val sharedFlow: SharedFlow<Any?>) : suspend (FlowCollector<Any?>) -> Unit {

    // never returns: the shared flow is collected until cancellation
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // A new flag is created per call, so separate collections share no state.
        sharedFlow.collect(ForwardingCollector(Ref.BooleanRef(), collector))
    }
}
