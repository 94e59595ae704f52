package app.dynamiccontent3;

import Dg.Unit;

import Hg.Continuation;

import Ig.CoroutineSingletons;

import Jg.SuspendLambda;

import Qg.Function2;

import V.X_2;

import ah.CoroutineScope;

public final class ChartAnimationLambda extends SuspendLambda implements Function2 {
    public final boolean $animate;
    public final X_2 $size;
    public final float $percentage;

    public ChartAnimationLambda(boolean z10, X_2 sizeState, float f, Continuation continuation) {
        super(2, continuation);
        this.$animate = z10;
        this.$size = sizeState;
        this.$percentage = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        X_2 sizeState = this.$size;
        float f = this.$percentage;
        return new ChartAnimationLambda(this.$animate, sizeState, f, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChartAnimationLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        // The percentage reaches $size only when animate is set, and otherwise the body does
        // nothing. It never suspends.
        if (this.$animate) {
            float f = this.$percentage;
            this.$size.l(f);
        }
        return Unit.INSTANCE;
    }
}
