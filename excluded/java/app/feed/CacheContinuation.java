/*
 * Suspended state of FeedRepository.fetch, holding label and result. invokeSuspend records the
 * resumed value, sets the sign bit of label and calls fetch again with this object.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final FeedRepository owner;

    public CacheContinuation(FeedRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(0L, this);
    }

}
