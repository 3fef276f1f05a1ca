/*
 * Coroutine body that runs maintenance on a JournalCache while holding the cache's lock, and only
 * when the cache is initialized and not closed. It trims the cache to its size limit, then
 * rebuilds the journal when operationsSinceRebuild is at least 2000. A failed trim sets
 * trimFailed. A failed rebuild sets rebuildFailed and points journalWriter at a blackhole sink, so
 * later journal writes are discarded.
 */
package app.cache;

import A1.j_2;

import I1.n_2;

import b3.B_2;

import java.io.IOException;

import okio.Okio;

public final class CleanupContinuation extends j_2 implements n_2 {
    public final JournalCache cache;

    public CleanupContinuation(JournalCache cache, y1.d_2 continuation) {
        super(2, continuation);
        this.cache = cache;
    }

    @Override
    public final y1.d_2 create(Object obj, y1.d_2 continuation) {
        return new CleanupContinuation(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh continuation through create and runs it at once with the unit
        // value.
        return ((CleanupContinuation) create((B_2) obj, (y1.d_2) obj2)).invokeSuspend(u1.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result holds a failure, before any cache work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        JournalCache cache = this.cache;
        synchronized (cache) {
            if (cache.initialized && !cache.closed) {
                try {
                    // trimToSize declares no IOException; this keeps the catch valid.
                    if (false) {
                        throw (IOException) null;
                    }
                    cache.trimToSize();
                } catch (IOException unused) {
                    cache.trimFailed = true;
                }
                try {
                    // rebuildJournal declares no IOException; this keeps the catch valid.
                    if (false) {
                        throw (IOException) null;
                    }
                    if (cache.operationsSinceRebuild >= 2000) {
                        cache.rebuildJournal();
                    }
                } catch (IOException unused2) {
                    cache.rebuildFailed = true;
                    cache.journalWriter = Okio.buffer(Okio.blackhole());
                }
                return u1.C_2.a;
            }
            return u1.C_2.a;
        }
    }
}
