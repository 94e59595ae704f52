/*
 * Holds the state of a suspended emitToChannel call on a FlowStateCollector. On resumption it
 * stores the value in result, marks label and calls emitToChannel again.
 */
package app.settings3;

import app.dispatch.FlowStateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final FlowStateCollector owner;

    public SettingsLoadContinuation(FlowStateCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the first argument, so the resumed state travels only in this
        // continuation.
        return this.owner.emitToChannel(null, this);
    }
}
