/*
 * Suspend lambda over a b_2 receiver. create makes a fresh instance that holds the receiver,
 * invoke runs that instance to completion straight away, and invokeSuspend calls c with FIRST_KEY
 * and then with SECOND_KEY.
 */
package app.settings3;

import N1.b_2;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Removes both fixed keys of {@link SleepTimerKeys} from the settings store.
 */
public final class ClearSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance, so every run keeps its own receiver in result and no
        // state is shared between runs.
        ClearSettingsAction action = new ClearSettingsAction(2, continuation);
        action.result = obj;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to b_2, so a receiver of any other type fails with ClassCastException before
        // any key is touched.
        ClearSettingsAction action = (ClearSettingsAction) create((b_2) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so running it directly with Unit completes the work,
        // and Unit is what callers get back.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failed result was passed in; a successful value is otherwise ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        b_2 preferences = (b_2) this.result;
        preferences.c(SleepTimerKeys.FIRST_KEY);
        preferences.c(SleepTimerKeys.SECOND_KEY);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches Function2: the receiver plus the continuation.
     */
    public ClearSettingsAction(int arity, Continuation completion) {
        super(arity, completion);
    }
}
