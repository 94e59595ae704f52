/*
 * Suspend lambda over a b_2 receiver that writes value through e under a key object made from the
 * key string by n0_2.d0. Unlike SaveSettingsAction, the target key depends on each instance's key
 * field.
 */
package app.settings3;

import N1.b_2;
import N1.f_2;
import Te.n0_2;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes {@code value} to the settings store under a key built from {@code key}.
 */
public final class SaveTokenAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final String key;
    public final String value;

    public SaveTokenAction(String key, String value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Carries key and value into a fresh instance bound to the receiver, so one action can be
        // run several times.
        SaveTokenAction action = new SaveTokenAction(key, value, continuation);
        action.result = obj;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to b_2, and the body runs at once with Unit; Unit is returned whatever the
        // write does.
        SaveTokenAction action = (SaveTokenAction) create((b_2) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failed result was passed in, before any key is built.
        kotlin.ResultKt.throwOnFailure(obj);
        b_2 preferences = (b_2) this.result;
        // The key object is built on every run, just before the write, and value goes to e
        // unchanged.
        f_2 preferenceKey = n0_2.d0(key);
        preferences.e(preferenceKey, value);
        return Unit.INSTANCE;
    }
}
