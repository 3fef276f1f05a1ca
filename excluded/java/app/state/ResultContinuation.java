/*
 * Keeps the suspended state of a TaskOwner's awaitResult call: the resume value, the label and a
 * spare TaskOwner slot. On resume it stores the value and calls awaitResult again with this same
 * frame.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public TaskOwner state;
    public final TaskOwner owner;

    public ResultContinuation(TaskOwner owner,
                              Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so the lower bits of label survive the re-entry.
        this.label |= Integer.MIN_VALUE;
        return owner.awaitResult(this);
    }

}
