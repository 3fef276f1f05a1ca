/*
 * Suspended state of SourceLoader.load, holding label and result. When resumed, invokeSuspend
 * saves the value, sets the sign bit of label and calls load again with this object.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceLoadContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final SourceLoader owner;

    public SourceLoadContinuation(SourceLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;

    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }

}
