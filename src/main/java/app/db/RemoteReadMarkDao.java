/*
 * Suspending insert and delete of RemoteReadMark rows, resuming with a Long and an Integer
 * respectively.
 */
package app.db;

import kotlin.coroutines.Continuation;

public interface RemoteReadMarkDao {
    Object insert(RemoteReadMark remoteReadMark, Continuation<? super Long> continuation);

    Object delete(RemoteReadMark remoteReadMark, Continuation<? super Integer> continuation);
}
