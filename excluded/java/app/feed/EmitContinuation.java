/*
 * Suspended state of Emitter.emit, holding label and result. invokeSuspend stores the resumed
 * value, sets the sign bit of label and calls emit on the owner again with this continuation.
 */
package app.feed;

import collectors.Emitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final Emitter owner;

    public EmitContinuation(Emitter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }

}
