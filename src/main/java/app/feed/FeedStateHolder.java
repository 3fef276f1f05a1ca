/*
 * Holds three pieces of observable feed state: the last refresh Instant (starting at EPOCH), the
 * current feed list (starting empty) and a loading flag (starting false). Each is a
 * MutableStateFlow for writers, paired with a read-only StateFlow view for observers.
 */
package app.feed;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.time.Instant;

public final class FeedStateHolder {
    public final MutableStateFlow<Instant> lastRefreshTime = StateFlowKt.MutableStateFlow(Instant.EPOCH);
    public final StateFlow<Instant> lastRefreshFlow = FlowKt.asStateFlow(lastRefreshTime);
    public final MutableStateFlow currentFeed = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    public final StateFlow currentFeedFlow = FlowKt.asStateFlow(currentFeed);
    public final MutableStateFlow<Boolean> isLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final StateFlow<Boolean> isLoadingFlow = FlowKt.asStateFlow(isLoading);
}
