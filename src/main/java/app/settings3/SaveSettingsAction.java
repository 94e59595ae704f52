/*
 * Suspend lambda over a b_2 receiver that writes its key and value strings through d under the two
 * SleepTimerKeys keys. create copies both strings into a fresh instance bound to the receiver, and
 * invoke runs that instance at once.
 */
package app.settings3;

import N1.b_2;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes both values to the settings store under the two fixed keys of {@link SleepTimerKeys}.
 */
public final class SaveSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    /**
     * Despite its name, key is never used as a preference key: it is written as the value stored
     * under FIRST_KEY, while value goes under SECOND_KEY.
     */
    public final String key;
    public final String value;

    public SaveSettingsAction(String key, String value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both strings are passed along, so every run created from this action writes the same
        // pair.
        SaveSettingsAction action = new SaveSettingsAction(key, value, continuation);
        action.result = obj;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to b_2, so a receiver of any other type fails with ClassCastException before
        // anything is written.
        SaveSettingsAction action = (SaveSettingsAction) create((b_2) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failed result was passed in; after that, the body runs with no suspension
        // point.
        kotlin.ResultKt.throwOnFailure(obj);
        b_2 preferences = (b_2) this.result;
        preferences.d(SleepTimerKeys.FIRST_KEY, key);
        preferences.d(SleepTimerKeys.SECOND_KEY, value);
        return Unit.INSTANCE;
    }
}
