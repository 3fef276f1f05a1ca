package app.db;

import java.time.Instant;

import kotlin.coroutines.Continuation;

public interface RemoteReadMarkDao {
    Object insert(RemoteReadMark remoteReadMark, Continuation<? super Long> continuation);

    Object delete(RemoteReadMark remoteReadMark, Continuation<? super Integer> continuation);

    Object deleteOlderThan(Instant timestamp, Continuation<? super Integer> continuation);
}
