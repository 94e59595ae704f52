/*
 * Preferences edit that stores 0 under FetchPageContinuation.c, the counter key that
 * IncrementCounterSuspend raises, so the next increment yields 1. invoke builds a fresh copy
 * through create, which holds the preferences argument in prefs, and runs the body at once. The
 * body never suspends and returns Unit on its first run.
 */
package app.preferences;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetCounterSuspend extends SuspendLambda implements Function2<N1.b_2, Continuation<? super Unit>, Object> {
    public Object prefs;

    public ResetCounterSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always use arity 2, whatever arity this instance was built with, matching the
        // two-parameter invoke.
        ResetCounterSuspend resetCounterSuspend = new ResetCounterSuspend(2, continuation);
        resetCounterSuspend.prefs = obj;
        return resetCounterSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(N1.b_2 mutablePreferences, Continuation<? super Unit> continuation) {
        return ((ResetCounterSuspend) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        ((N1.b_2) this.prefs).d(FetchPageContinuation.c, new Integer(0));
        return Unit.INSTANCE;
    }
}
