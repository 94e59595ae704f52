/*
 * Holds the state of a suspended emitToFlow call on a MappingCollector. On resumption it stores
 * the value in result, marks label and calls emitToFlow again.
 */
package app.settings3;

import app.audioplayer3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final MappingCollector action;

    public SettingsContinuation(MappingCollector action, Continuation continuation) {
        super(continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the first argument, so the resumed state travels only in this
        // continuation.
        return this.action.emitToFlow(null, this);
    }
}
