/*
 * Holds the state of a suspended SyncRemoteTasks.run call. On resume, invokeSuspend stores the
 * incoming value in result and calls run again with a null first argument and this object.
 */
package app.db;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import util.SyncRemoteTasks;

public final class SuspendContinuation extends ContinuationImpl {
	public SyncRemoteDao syncRemoteDao;
	public Object result;
	public int label;

	public SuspendContinuation(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// flags the continuation as resumed before re-entering the suspend function
		this.label |= Integer.MIN_VALUE;
		return SyncRemoteTasks.run(null, this);
	}
}
