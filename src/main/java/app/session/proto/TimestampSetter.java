/*
 * Supplies a PlaybackSession update that writes the captured timestamp as the player paused
 * position. invoke binds a fresh copy to the given session through create, which stores the
 * session in L$0. invokeSuspend reads that session, calls j() on its builder, writes the position
 * on its c and returns g(). Each invocation works on its own copy, and all copies share the same
 * timestamp.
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

public final class TimestampSetter extends SuspendLambda implements Function2 {
    /**
     * Set once per instance and copied into every instance that create makes.
     */
    public final long timestamp;
    public Object L$0;

    public TimestampSetter(long j10, Continuation continuation) {
        super(2, continuation);
        this.timestamp = j10;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimestampSetter timestampSetter = new TimestampSetter(this.timestamp, continuation);
        timestampSetter.L$0 = obj;
        return timestampSetter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimestampSetter) create((PlaybackSession) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        w_2 w_2Var = (PlaybackSessionBuilder) ((PlaybackSession) this.L$0).z();
        w_2Var.j();
        PlaybackSession.setPlayerPausedPosition((PlaybackSession) w_2Var.c, this.timestamp);
        return w_2Var.g();
    }
}
