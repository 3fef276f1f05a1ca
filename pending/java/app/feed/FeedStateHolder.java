package app.feed;

import collections.EmptyList;
import flow.MutableStateHolder;
import flow.ReadOnlyStateHolder;
import flow.StateHolders;

import java.time.Instant;

/**
 * Each mutable holder is paired with a read-only view of it. They start at EPOCH, an empty list
 * and false.
 */
public final class FeedStateHolder {
    public final MutableStateHolder lastRefreshTime = StateHolders.create(Instant.EPOCH);
    public final ReadOnlyStateHolder lastRefreshFlow = new ReadOnlyStateHolder(lastRefreshTime);
    public final MutableStateHolder currentFeed = StateHolders.create(EmptyList.INSTANCE);

    public final ReadOnlyStateHolder currentFeedFlow = new ReadOnlyStateHolder(currentFeed);
    public final MutableStateHolder isLoading = StateHolders.create(Boolean.FALSE);

    public final ReadOnlyStateHolder isLoadingFlow = new ReadOnlyStateHolder(isLoading);
}
