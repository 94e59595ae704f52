package app.bookheader2;

import T.h_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.ui.util2.UiUtils;

/**
 * Resets the playback state on every call: invoke builds a fresh copy through create and runs its
 * body once, which calls l(0.0f) on the state's d and sets its e to false. Unlike
 * ClearErrorLambda, no loading check comes first, so the reset always runs.
 */
public final class ResetProgressLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final h_2 state;

    public ResetProgressLambda(h_2 state, Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return new ResetProgressLambda(this.state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation p2 = (Continuation) obj2;
        // The first argument must be Unit or null; any other value fails this cast before the
        // reset.
        ResetProgressLambda resetProgressLambda = (ResetProgressLambda) create((Unit) obj, p2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so Unit is returned without reading its result.
        resetProgressLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed($result);
        // Both writes happen in this order each time, with no condition between them.
        h_2 playbackState = this.state;
        playbackState.d.l(0.0f);
        Boolean loading = Boolean.FALSE;
        playbackState.e.setValue(loading);
        return Unit.INSTANCE;
    }
}
