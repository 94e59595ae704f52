/*
 * Coroutine body that runs a captured Function0 once when started and then completes with Unit.
 * create makes a fresh instance bound to the new continuation, and invoke builds that instance and
 * calls invokeSuspend on it directly.
 */
package app.compose.screens;

import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.scope.CoroutineScope;
import app.functions.Function0;
import app.functions.Function2;
import app.kotlin.Unit;
import app.ui.util2.UiUtils;

public final class SearchCoroutine extends SuspendLambda implements Function2 {
    public final Function0 action;

    public SearchCoroutine(Function0 function0, Continuation continuation) {
        this.action = function0;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not stored, since the body never reads it.
        return new SearchCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchCoroutine coroutine = (SearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend always returns Unit here, so its result is dropped and Unit is returned
        // directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        // The action's return value is ignored. Any exception it throws propagates out of
        // invokeSuspend and out of invoke.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
