/*
 * A two-argument suspend block that, when invoked with a flow collector, makes a fresh copy tied
 * to the same CounterHolder and runs it at once. The run rethrows a failed resume value, emits the
 * holder's primaryCount into primaryFlow, and finishes with Unit.
 */
package app.state5;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitPrimaryCount extends SuspendLambda implements Function2 {
    public final CounterHolder holder;

    public EmitPrimaryCount(CounterHolder holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmitPrimaryCount(this.holder, completion);
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        // Each call goes through create, so every run uses a new instance rather than reusing this
        // one.
        return ((EmitPrimaryCount) create((FlowCollector) collector, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown here, before anything is emitted.
        UiUtils.throwIfFailed(result);
        CounterHolder variable = this.holder;
        // primaryCount is read at run time, so the value emitted is whatever the holder holds at
        // that moment.
        variable.primaryFlow.emit((Object) variable.primaryCount);
        return Unit.INSTANCE;
    }
}
