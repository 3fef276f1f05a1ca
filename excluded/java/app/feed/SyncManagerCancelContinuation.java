/*
 * Suspended state of SyncManager.cancel, with a SyncManager field besides label and result.
 * invokeSuspend stores the resumed value, sets the sign bit of label and re-enters cancel with
 * this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncManagerCancelContinuation extends ContinuationImpl {

    public SyncManager cachedManager;
    public Object result;
    public int label;
    public final SyncManager owner;

    public SyncManagerCancelContinuation(SyncManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.cancel(this);
    }

}
