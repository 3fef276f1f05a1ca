/*
 * Suspend lambda that answers whether a given Instant lies within the last ten seconds. invoke
 * casts the argument, create stores it in a fresh instance, and invokeSuspend makes the comparison
 * against the current clock.
 */
package app.feed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.time.Instant;

public final class RecentInstantCheck extends SuspendLambda implements Function2 {

    public final Continuation create(Object instant, Continuation continuation) {
        RecentInstantCheck check = new RecentInstantCheck(2, continuation);
        check.instant = instant;
        return check;
    }

    public final Object invoke(Object input, Object completion) {
        return ((RecentInstantCheck) create((Instant) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Instant recorded = (Instant) instant;
        // Null counts as EPOCH, so a missing instant is treated as long past and yields false.
        if (recorded == null) {
            recorded = Instant.EPOCH;
        }
        // isAfter is strict: with now at 100 s, an instant at 95 s gives true, but one at exactly
        // 90 s gives false.
        return recorded.isAfter(Instant.now().minusSeconds(10L));
    }

    public RecentInstantCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    public Object instant;
}
