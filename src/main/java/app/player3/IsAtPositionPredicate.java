/*
 * Tests whether an audio player position sits exactly at a target millisecond. invoke builds a
 * fresh copy through create that holds the position, then evaluates it at once. It returns a
 * Boolean without suspending.
 */
package app.player3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

public final class IsAtPositionPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object position;
    /**
     * Compared with == against getCurrentPositionMs, so a position even 1 ms off gives false. For
     * example, 1001 against 1000 is false.
     */
    public final long targetMs;

    public IsAtPositionPredicate(long targetMs, Continuation continuation) {
        super(2, continuation);
        this.targetMs = targetMs;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsAtPositionPredicate isAtPositionPredicate = new IsAtPositionPredicate(this.targetMs, continuation);
        // The position travels on the copy, not on this instance, so one predicate can test many
        // positions.
        isAtPositionPredicate.position = obj;
        return isAtPositionPredicate;
    }

    @Override
    public final Object invoke(Object positionArg, Object continuationArg) {
        return ((IsAtPositionPredicate) create((AudioPlayerPosition) positionArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AudioPlayerPosition audioPlayerPosition = (AudioPlayerPosition) this.position;
        // A null position yields false instead of throwing.
        return Boolean.valueOf(audioPlayerPosition != null && audioPlayerPosition.getCurrentPositionMs() == this.targetMs);
    }
}
