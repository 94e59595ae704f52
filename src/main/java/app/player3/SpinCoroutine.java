/*
 * Adds one full turn to a rotation state when a spin flag is set, then clears the flag. invoke
 * builds a fresh copy through create and runs it at once; the body never suspends.
 */
package app.player3;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SpinCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState spinTriggered;
    public final MutableFloatState rotation;
    /**
     * Chooses +360 or -360 for each spin.
     */
    public final boolean spinClockwise;

    public SpinCoroutine(MutableState spinTriggered, MutableFloatState rotation, boolean spinClockwise, Continuation continuation) {
        super(2, continuation);
        this.spinTriggered = spinTriggered;
        this.rotation = rotation;
        this.spinClockwise = spinClockwise;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpinCoroutine(this.spinTriggered, this.rotation, this.spinClockwise, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SpinCoroutine coroutine = (SpinCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Does nothing when the flag is false, so each time the flag is set yields one turn.
        if (((Boolean) this.spinTriggered.getValue()).booleanValue()) {
            // The rotation accumulates rather than resetting. For example, 0 becomes 360, and a
            // later clockwise spin makes 720.
            this.rotation.setFloatValue(this.rotation.getFloatValue() + (this.spinClockwise ? 360.0f : -360.0f));
            // Clearing the flag after the change keeps a second run from adding another turn.
            this.spinTriggered.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
