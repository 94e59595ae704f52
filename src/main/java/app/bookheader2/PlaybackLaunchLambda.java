/*
 * Runs a plain Function0 action inside a coroutine body. invoke builds a fresh copy through create
 * with the same action and runs its body once; the body checks its resume value, calls the action
 * and returns Unit. Any value the action returns is discarded, and an exception thrown by the
 * action passes out of invokeSuspend.
 */
package app.bookheader2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.util2.UiUtils;

public final class PlaybackLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public PlaybackLaunchLambda(Function0 function0, Continuation completion) {
        super(2, completion);
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation p2 = (Continuation) obj2;
        // The scope argument is only cast; the copy keeps just the action and the completion.
        PlaybackLaunchLambda playbackLaunchLambda = (PlaybackLaunchLambda) create((CoroutineScope) obj, p2);
        {
            Unit unit = Unit.INSTANCE;
            (playbackLaunchLambda).invokeSuspend(unit);
            return unit;
        }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return new PlaybackLaunchLambda(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed($result);
        // Called with no suspension point around it, so the action runs to its end before Unit is
        // returned.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
