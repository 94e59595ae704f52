/*
 * Preferences edit that calls c on the mutable preferences with key FetchPageContinuation.e, the
 * key StoreFlagSuspend writes. invoke makes a fresh copy through create, which keeps the
 * preferences argument in prefs, and runs it straight away. The body has no suspension point, so
 * it finishes on that first run and returns Unit.
 */
package app.preferences;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RemoveFlagSuspend extends SuspendLambda implements Function2<N1.b_2, Continuation<? super Unit>, Object> {
    public Object prefs;

    public RemoveFlagSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always use arity 2, whatever arity this instance was built with, matching the
        // two-parameter invoke.
        RemoveFlagSuspend removeFlagSuspend = new RemoveFlagSuspend(2, continuation);
        removeFlagSuspend.prefs = obj;
        return removeFlagSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(N1.b_2 mutablePreferences, Continuation<? super Unit> continuation) {
        return ((RemoveFlagSuspend) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        ((N1.b_2) this.prefs).c(FetchPageContinuation.e);
        return Unit.INSTANCE;
    }
}
