/*
 * Coroutine body that writes false into a mutable state when the captured reset flag is true, and
 * otherwise leaves the state as it was. The flag is fixed at construction, so the decision is made
 * when the effect is created and is not read again from any state.
 */
package app.banner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.util2.UiUtils;

public final class ResetFlagEffect extends SuspendLambda implements Function2 {
    public final V.S_2 $flagState;
    public final boolean $reset;

    public ResetFlagEffect(boolean z10, V.S_2 mutableState, Continuation continuation) {
        super(2, continuation);
        this.$reset = z10;
        this.$flagState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both captured values carry over to the copy; the scope argument is unused.
        return new ResetFlagEffect(this.$reset, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(x10);
        if (this.$reset) {
            this.$flagState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
