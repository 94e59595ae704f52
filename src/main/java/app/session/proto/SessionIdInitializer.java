/*
 * Builds the PlaybackSession for a new session from four values captured at construction: a book
 * id, a sleep timer duration, a starting position and a SleepTimerType. invoke copies this
 * instance through create with the incoming session in L$0. invokeSuspend then takes that
 * session's builder and calls i(). It writes a random UUID string, the book id, the sleep timer
 * duration, the starting position and the type's int value, then returns g().
 */
package app.session.proto;

import Dg.Unit;

import Hg.Continuation;

import Ig.CoroutineSingletons;

import Jg.SuspendLambda;

import Qg.Function2;

import app.playback.settings.PlaybackSession;
import app.playback.settings.PlaybackSessionBuilder;

import app.sleeptimer2.SleepTimerType;

import com.google.protobuf.w_2;

import java.util.UUID;

public final class SessionIdInitializer extends SuspendLambda implements Function2 {
    public final SleepTimerType config;
    public Object L$0;
    public final int bookId;
    public final long sleepTimerDuration;
    public final long startingPosition;

    /**
     * The arguments come in a different order from the fields: the continuation comes before the
     * SleepTimerType, and create must pass them in this same order.
     */
    public SessionIdInitializer(int i10, long j11, long j12, Continuation continuation, SleepTimerType sleepTimerType) {
        super(2, continuation);
        this.bookId = i10;
        this.sleepTimerDuration = j11;
        this.startingPosition = j12;
        this.config = sleepTimerType;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionIdInitializer sessionIdInitializer = new SessionIdInitializer(this.bookId, this.sleepTimerDuration, this.startingPosition, continuation, this.config);
        sessionIdInitializer.L$0 = obj;
        return sessionIdInitializer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionIdInitializer) create((PlaybackSession) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        w_2 w_2Var = (PlaybackSessionBuilder) ((PlaybackSession) this.L$0).z();
        w_2Var.i();
        // Every new session gets a fresh random id
        String uuid = UUID.randomUUID().toString();
        // j() is called before each of the five setters, and each call is followed by a write on
        // w_2Var.c; keep that pairing when adding a field.
        w_2Var.j();
        PlaybackSession.setId((PlaybackSession) w_2Var.c, uuid);
        w_2Var.j();
        PlaybackSession.setBookId((PlaybackSession) w_2Var.c, this.bookId);
        w_2Var.j();
        PlaybackSession.setSleepTimerDuration((PlaybackSession) w_2Var.c, this.sleepTimerDuration);
        w_2Var.j();
        PlaybackSession.setPlayerStartingPosition((PlaybackSession) w_2Var.c, this.startingPosition);
        // The stored type is the SleepTimerType's int value, not the enum object.
        int type = this.config.value;
        w_2Var.j();
        PlaybackSession.setType((PlaybackSession) w_2Var.c, type);
        return w_2Var.g();
    }
}
