/*
 * Implements several flow operators, chosen by the integer kind; each branch casts the untyped
 * source and action to the shape it needs. The operators are error handling through catchImpl,
 * retry with an attempt counter, a running reduction, combination of several flows, and forwarding
 * through ForwardingCollector with a view model. Each collect call runs the chosen branch against
 * the given collector, and no state is kept between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow.operators

import com.bradelin.rss.ui.compose.feedarticle.FeedArticleCombineTransform
import com.bradelin.rss.ui.compose.feedarticle.FeedArticleViewModel
import com.bradelin.rss.ui.compose.searchfeed.SearchFeedViewModel
import com.bradelin.rss.ui.compose.settings.SettingsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.combineInternal

class FlowBuilder(val kind: Int, val source: Any?, val action: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // hands an upstream failure to the action
                val exception = (source as Flow<Any?>).catchImpl(collector)
                if (exception != null) {
                    (action as suspend (FlowCollector<Any?>, Throwable) -> Unit)(collector, exception)
                }
            }
            1 -> {
                // collects the upstream again as long as the predicate allows another attempt
                var attempt = 0L
                while (true) {
                    // catchImpl returns null once the upstream completes normally, which ends the
                    // loop. A failure thrown by the downstream collector is rethrown by catchImpl
                    // and is not retried.
                    val cause = (source as Flow<Any?>).catchImpl(collector) ?: break
                    val retry = (action as suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean)(collector, cause, attempt)
                    if (!retry) {
                        // If the predicate declines, the upstream's own exception ends the flow.
                        throw cause
                    }
                    // The predicate sees 0 on the first failure and 1 on the second.
                    attempt++
                }
            }
            2 -> {
                // NULL marks that no value has arrived yet, so a real null can still become the
                // accumulator. For example, addition over 1, 2, 3 emits 1, 3, 6.
                var accumulator: Any? = NULL
                val operation = action as suspend (Any?, Any?) -> Any?
                (source as Flow<Any?>).collect { value ->
                    accumulator = if (accumulator === NULL) value else operation(accumulator, value)
                    collector.emit(accumulator)
                }
            }
            3 -> {
                // The latest values of all sources reach transform as one array, and its result is
                // emitted.
                val transform = action as suspend (Array<Any?>) -> Any?
                collector.combineInternal(source as Array<Flow<Any?>>, { null }, { values -> emit(transform(values)) })
            }
            4 -> {
                // Same combination as kind 3.
                val transform = action as suspend (Array<Any?>) -> Any?
                collector.combineInternal(source as Array<Flow<Any?>>, { null }, { values -> emit(transform(values)) })
            }
            5 -> {
                val flows = source as Array<Flow<Any?>>
                // Here the array factory makes a new array sized to the flow count for each
                // combination.
                collector.combineInternal(
                    flows,
                    { arrayOfNulls<Any?>(flows.size) },
                    FeedArticleCombineTransform(null, action as FeedArticleViewModel)
                )
            }
            // Every kind other than 0 to 6 takes the else branch, which uses code 5 and the
            // SettingsViewModel.
            6 -> (source as Flow<Any?>).collect(ForwardingCollector(4, collector, action as SearchFeedViewModel))
            else -> (source as Flow<Any?>).collect(ForwardingCollector(5, collector, action as SettingsViewModel))
        }
    }
}
