/*
 * Suspended state of SyncManager.sync, with a SyncRemote field besides label and result. Resuming
 * records the value, sets the sign bit of label and calls sync again with this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.feed.db.SyncRemote;

public final class SyncManagerContinuation extends ContinuationImpl {

    public SyncRemote cachedSource;
    public Object result;
    public int label;
    public final SyncManager owner;

    public SyncManagerContinuation(SyncManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.sync(this);
    }

}
