/*
 * Suspended state of RefreshTask.run, holding label and result. invokeSuspend keeps the resumed
 * value, sets the sign bit of label and calls run again with this continuation.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshTaskContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final RefreshTask owner;

    public RefreshTaskContinuation(RefreshTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;


    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(0L, this);
    }

}
