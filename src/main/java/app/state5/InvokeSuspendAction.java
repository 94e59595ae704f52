/*
 * A one-argument suspend block that wraps a Function0. Invoking it creates a new instance holding
 * the same action, rethrows any failed resume value, then calls the action and returns what it
 * produces.
 */
package app.state5;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeSuspendAction extends SuspendLambda implements Function1 {
    public final Function0 action;

    public InvokeSuspendAction(Function0 route, Continuation completion) {
        super(1, completion);
        this.action = route;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new InvokeSuspendAction(this.action, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Every invocation goes through create, so this instance itself is never run again.
        return ((InvokeSuspendAction) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown here, so the action does not run.
        UiUtils.throwIfFailed(result);
        // The action runs synchronously, and its return value, including null, becomes the block's
        // result.
        return this.action.invoke();
    }
}
