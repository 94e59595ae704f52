/*
 * Continuation frame for a suspending ClientVersionGate.isOutdated call. When resumed, it saves
 * the value in result, sets the top bit of state, and calls isOutdated again with itself,
 * returning whatever that call returns.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.runtime.ClientVersionGate;

public final class SuspendResumeContinuation extends ContinuationImpl {
    public ClientVersionGate pendingGate;
    public Object result;
    public int state;
    public final ClientVersionGate gate;

    public SuspendResumeContinuation(ClientVersionGate clientVersionGate, Continuation continuation) {
        this.gate = clientVersionGate;
        super(continuation);
    }

    @Override // Jg.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended method.
        this.state |= Integer.MIN_VALUE;
        return this.gate.isOutdated(this);
    }
}
