/*
 * Supplies a one-step update for a PlaybackSession that replaces the player starting position with
 * the captured duration. invoke makes a fresh copy bound to the given session through create, then
 * runs invokeSuspend on it. invokeSuspend reads the session from L$0, so create must run first,
 * and the captured duration is carried into every copy.
 */
package app.session.proto;

import Dg.Unit;

import Hg.Continuation;

import Ig.CoroutineSingletons;

import Jg.SuspendLambda;

import Qg.Function2;

import app.playback.settings.PlaybackSession;
import app.playback.settings.PlaybackSessionBuilder;

import com.google.protobuf.w_2;

public final class DurationSetter extends SuspendLambda implements Function2 {
    public final long duration;
    public Object L$0;

    public DurationSetter(long j10, Continuation continuation) {
        super(2, continuation);
        this.duration = j10;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DurationSetter durationSetter = new DurationSetter(this.duration, continuation);
        durationSetter.L$0 = obj;
        return durationSetter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DurationSetter) create((PlaybackSession) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        // The starting position is written on the builder's c after j() is called, and the result
        // of g() is the value returned to the caller.
        w_2 w_2Var = (PlaybackSessionBuilder) ((PlaybackSession) this.L$0).z();
        w_2Var.j();
        PlaybackSession.setPlayerStartingPosition((PlaybackSession) w_2Var.c, this.duration);
        return w_2Var.g();
    }
}
