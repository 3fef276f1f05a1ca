/*
 * Sets the view model's repository session state to inactive, as a coroutine body. create binds a
 * new instance carrying the same view model to a given continuation; invoke runs that instance's
 * invokeSuspend at once with Unit. The body never suspends, so it finishes in one call.
 */
package com.bradelin.rss.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that marks the repository session as inactive.
 */
public final class MainActivityViewModelCoroutine extends SuspendLambda implements Function2 {
    /**
     * Shared by reference with every instance that create makes.
     */
    public final MainActivityViewModel viewModel;

    public MainActivityViewModelCoroutine(MainActivityViewModel mainActivityViewModel, Continuation continuation) {
        // Arity 2 matches the scope and continuation passed to invoke.
        super(2, continuation);
        this.viewModel = mainActivityViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new MainActivityViewModelCoroutine(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so state is never shared between
        // launches.
        MainActivityViewModelCoroutine coroutine = (MainActivityViewModelCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result, so the session flag is left unchanged on failure.
        ResultKt.throwOnFailure(obj);
        this.viewModel.getRepository().getSessionState().setActive(false);
        return Unit.INSTANCE;
    }
}
