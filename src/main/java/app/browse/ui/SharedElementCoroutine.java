/*
 * Coroutine body that, once started in a scope, launches a LoadContentAndRun in that same scope
 * with its captured action, layout state and start and end values, and then returns Unit. create
 * copies the captured values into a fresh instance and records the scope. invoke builds that
 * instance through create and calls invokeSuspend on it directly, so the launch happens during
 * invoke.
 */
package app.browse.ui;

import app.compose.ComposeState;
import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.scope.CoroutineLauncher;
import app.coroutines.scope.CoroutineScope;
import app.functions.Function1;
import app.functions.Function2;
import app.kotlin.Unit;
import app.seek.SeekTextValue;
import app.ui.util2.UiUtils;

public final class SharedElementCoroutine extends SuspendLambda implements Function2 {
    public final Function1 action;
    public final ComposeState layout;
    /**
     * Set by create and not by the constructor. invokeSuspend casts it to CoroutineScope, so an
     * instance built directly leaves it null.
     */
    public Object scope;

    public final SeekTextValue start;

    public final SeekTextValue end;

    public SharedElementCoroutine(Function1 function1, ComposeState composeState, SeekTextValue seekTextValue, SeekTextValue seekTextValue2, Continuation continuation) {
        this.action = function1;
        this.layout = composeState;
        this.start = seekTextValue;
        this.end = seekTextValue2;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start keeps the scope of one run apart from any other run.
        SharedElementCoroutine coroutine = new SharedElementCoroutine(this.action, this.layout, this.start, this.end, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SharedElementCoroutine coroutine = (SharedElementCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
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
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The launched LoadContentAndRun gets the same four captured values and a null
        // continuation.
        CoroutineLauncher.launch(coroutineScope, null, 0, new LoadContentAndRun(this.action, this.layout, this.start, this.end, null), 3);
        return Unit.INSTANCE;
    }
}
