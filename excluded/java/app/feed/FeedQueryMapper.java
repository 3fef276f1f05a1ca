/*
 * Suspend lambda taking one FeedSource and producing a FeedQuery built from it. invoke casts its
 * arguments, create builds a fresh instance holding the source, and invokeSuspend runs on that new
 * instance, so each call works on its own copy.
 */
package app.feed;

import data.FeedSource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FeedQueryMapper extends SuspendLambda implements Function2 {

    public final Continuation create(Object feedSource, Continuation continuation) {
        var mapper = new FeedQueryMapper(2, continuation);
        mapper.feedSource = feedSource;
        return mapper;
    }

    public final Object invoke(Object input, Object completion) {
        // An input that is not a FeedSource fails here with ClassCastException before any
        // FeedQuery is built.
        return ((FeedQueryMapper) create((FeedSource) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of mapping.
        ResultKt.throwOnFailure(result);
        return new FeedQuery((FeedSource) feedSource);
    }

    public FeedQueryMapper(int arity, Continuation completion) {
        super(arity, completion);
    }

    public Object feedSource;
}
