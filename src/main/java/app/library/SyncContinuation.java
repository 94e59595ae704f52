/*
 * Holds the state of a suspended emitToFlow call on a MappingCollector. On resumption it stores
 * the value in result, marks label and calls emitToFlow again.
 */
package app.library;

import app.audioplayer3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final MappingCollector owner;

    public SyncContinuation(MappingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the first argument, so the resumed state travels only in this
        // continuation.
        return this.owner.emitToFlow(null, this);
    }
}
