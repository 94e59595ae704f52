/*
 * Coroutine body that, when run, writes the captured percentage into a MutableFloatState if
 * animation is enabled and does nothing otherwise. It has no suspension point, so it returns Unit
 * on its first run.
 */
package app.dynamiccontent3;

import androidx.compose.runtime.MutableFloatState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ChartAnimationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $animate;
    public final MutableFloatState $size;
    public final float $percentage;

    public ChartAnimationLambda(boolean animate, MutableFloatState sizeState, float percentage, Continuation continuation) {
        super(2, continuation);
        this.$animate = animate;
        this.$size = sizeState;
        this.$percentage = percentage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three captured values into a fresh instance tied to the new continuation; the
        // obj argument is not used.
        return new ChartAnimationLambda(this.$animate, this.$size, this.$percentage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChartAnimationLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // With $animate false the state keeps its previous value, so readers of $size see no
        // change.
        if (this.$animate) {
            this.$size.setFloatValue(this.$percentage);
        }
        return Unit.INSTANCE;
    }
}
