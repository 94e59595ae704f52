/*
 * Preferences edit that writes the captured boolean under FetchPageContinuation.e, the key
 * RemoveFlagSuspend passes to c. invoke creates a fresh copy through create and runs it straight
 * away; the body has no suspension point and returns Unit on that first run.
 */
package app.preferences;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StoreFlagSuspend extends SuspendLambda implements Function2<N1.b_2, Continuation<? super Unit>, Object> {
    public final boolean $value;
    public Object prefs;

    public StoreFlagSuspend(boolean z, Continuation continuation) {
        super(2, continuation);
        this.$value = z;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy keeps the boolean fixed at construction and only takes a new preferences
        // object in prefs, so repeated runs store the same value.
        StoreFlagSuspend storeFlagSuspend = new StoreFlagSuspend(this.$value, continuation);
        storeFlagSuspend.prefs = obj;
        return storeFlagSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(N1.b_2 mutablePreferences, Continuation<? super Unit> continuation) {
        return ((StoreFlagSuspend) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        ((N1.b_2) this.prefs).d(FetchPageContinuation.e, this.$value);
        return Unit.INSTANCE;
    }
}
