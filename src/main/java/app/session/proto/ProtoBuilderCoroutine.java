/*
 * Supplies a PlaybackSession update that takes the session's builder, calls i() on it and returns
 * g(), without setting any field of its own. create stores the incoming session in L$0 on a new
 * instance, and invoke chains create with invokeSuspend, so each call runs on its own instance.
 * Unlike the sibling setters, this class receives its arity through the constructor instead of
 * fixing it.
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

public final class ProtoBuilderCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;

    public ProtoBuilderCoroutine(int i10, Continuation continuation) {
        super(i10, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create always uses arity 2, whatever value built this instance.
        ProtoBuilderCoroutine protoBuilderCoroutine = new ProtoBuilderCoroutine(2, continuation);
        protoBuilderCoroutine.L$0 = obj;
        return protoBuilderCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProtoBuilderCoroutine) create((PlaybackSession) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        w_2 w_2Var = (PlaybackSessionBuilder) ((PlaybackSession) this.L$0).z();
        w_2Var.i();
        return w_2Var.g();
    }
}
