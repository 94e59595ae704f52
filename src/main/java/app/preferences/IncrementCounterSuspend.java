/*
 * Preferences edit that adds one to the int stored under FetchPageContinuation.c, the same key
 * that ResetCounterSuspend sets to 0. invoke builds a fresh copy through create, which keeps the
 * preferences argument in prefs, and runs the body at once. The body has no suspension point, so
 * it always finishes on that first run and returns Unit.
 */
package app.preferences;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IncrementCounterSuspend extends SuspendLambda implements Function2<N1.b_2, Continuation<? super Unit>, Object> {
    public Object prefs;

    public IncrementCounterSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always use arity 2, whatever arity this instance was built with, matching the
        // two-parameter invoke.
        IncrementCounterSuspend incrementCounterSuspend = new IncrementCounterSuspend(2, continuation);
        incrementCounterSuspend.prefs = obj;
        return incrementCounterSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(N1.b_2 mutablePreferences, Continuation<? super Unit> continuation) {
        return ((IncrementCounterSuspend) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        N1.b_2 mutablePreferences = (N1.b_2) this.prefs;
        N1.f_2 fVar = FetchPageContinuation.c;
        // A missing counter counts as 0
        Integer num = (Integer) mutablePreferences.b(fVar);
        // For example, a stored 4 becomes 5 and an absent entry becomes 1. At Integer.MAX_VALUE
        // the int addition wraps to Integer.MIN_VALUE.
        mutablePreferences.d(fVar, new Integer((num != null ? num.intValue() : 0) + 1));
        return Unit.INSTANCE;
    }
}
