/*
 * Applies one of four single-upstream operators chosen by kind: run a start action before the
 * upstream, drop leading values while a predicate holds, pass values until a predicate fails, or
 * map each value. The predicate branches cast the action's result to Boolean. The secondary
 * constructor selects kind 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow.operators

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowTransform(
    val upstream: Flow<Any?>,
    val action: suspend (Any?) -> Any?,
    val kind: Int
) : Flow<Any?> {

    constructor(upstream: Flow<Any?>, action: suspend (Any?) -> Any?) : this(upstream, action, 0)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // runs the action on a safe collector before the upstream is collected
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    // If action throws, the finally block still releases the safe collector, and
                    // the upstream is never collected.
                    action(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            1 -> {
                // drops values until the predicate first fails
                var matched = false
                // Once matched is set, the predicate is not called again. For example, with value
                // < 3 on 1, 2, 5, 1, the output is 5, 1.
                upstream.collect { value ->
                    if (matched) {
                        collector.emit(value)
                    } else if (!(action(value) as Boolean)) {
                        matched = true
                        collector.emit(value)
                    }
                }
            }
            2 -> {
                // passes values while the predicate holds, then aborts the upstream
                val whileCollector = object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        if (action(value) as Boolean) {
                            collector.emit(value)
                        } else {
                            // The failing value is not emitted. The exception names this collector
                            // as its owner, so only the catch below treats it as a normal stop.
                            throw AbortFlowException(this)
                        }
                    }
                }
                try {
                    upstream.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // An abort owned by another collector is passed on unchanged.
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                }
            }
            else -> upstream.collect { value ->
                collector.emit(action(value))
            }
        }
    }
}
