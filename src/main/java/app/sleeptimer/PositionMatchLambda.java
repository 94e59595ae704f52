/*
 * Suspend predicate that tests whether a player position equals a fixed target in milliseconds.
 * create binds a position to a fresh copy that holds the same target, and invokeSuspend compares
 * them.
 */
package app.sleeptimer;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PositionMatchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object position;
    public final long targetMs;
    public PositionMatchLambda(final long targetMs, final Continuation continuation) {
        super(2, continuation);
        this.targetMs = targetMs;
    }

    public final Continuation create(final Object position, final Continuation continuation) {
        final PositionMatchLambda positionMatchLambda = new PositionMatchLambda(this.targetMs, continuation);
        positionMatchLambda.position = position;
        return positionMatchLambda;
    }

    public final Object invoke(final Object o, final Object o2) {
        // Binds the argument and runs the body at once with Unit as the resume value, returning
        // the Boolean result.
        return ((PositionMatchLambda)this.create((AudioPlayerPosition)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        ResultKt.throwOnFailure(o);
        final AudioPlayerPosition audioPlayerPosition = (AudioPlayerPosition)this.position;
        boolean b;
        // A null position gives false. The match is exact: target 5000 matches only 5000, not 4999
        // or 5001.
        if (audioPlayerPosition != null && audioPlayerPosition.getCurrentPositionMs() == this.targetMs) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
}
