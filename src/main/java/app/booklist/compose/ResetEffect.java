/*
 * Coroutine block that sets a boolean MutableState to false when run; it does not suspend, and the
 * CoroutineScope it receives plays no part in the result.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

public final class ResetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flag;

    public ResetEffect(MutableState mutableState, Continuation continuation) {
        this.flag = mutableState;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped, and each run gets a fresh instance bound to the same
        // state.
        return new ResetEffect(this.flag, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ResetEffect resetEffect = (ResetEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and returns Unit, so no suspension result is passed up to the
        // caller.
        resetEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w0.c.d0(obj);
        Boolean falseValue = Boolean.FALSE;
        this.flag.setValue(falseValue);
        return Unit.INSTANCE;
    }
}
