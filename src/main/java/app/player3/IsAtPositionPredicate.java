package app.player3;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

/**
 * Yields true only for a non-null position exactly equal to targetMs. There is no tolerance, so
 * 9,999 ms against 10,000 ms is false.
 */
public final class IsAtPositionPredicate extends Jg.i_2 implements Qg.p_2 {
    public Object position;
    public final long targetMs;

    public IsAtPositionPredicate(long targetMs, Hg.d_2 continuation) {
        super(2, continuation);
        this.targetMs = targetMs;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        IsAtPositionPredicate isAtPositionPredicate = new IsAtPositionPredicate(this.targetMs, continuation);
        // The incoming position is stored on the new instance, where invokeSuspend reads it.
        isAtPositionPredicate.position = obj;
        return isAtPositionPredicate;
    }

    @Override
    public final Object invoke(Object positionArg, Object continuationArg) {
        return ((IsAtPositionPredicate) create((AudioPlayerPosition) positionArg, (Hg.d_2) continuationArg)).invokeSuspend(Dg.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ig.a_2 suspended = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(result);
        AudioPlayerPosition audioPlayerPosition = (AudioPlayerPosition) this.position;
        return Boolean.valueOf(audioPlayerPosition != null && audioPlayerPosition.getCurrentPositionMs() == this.targetMs);
    }
}
