/*
 * Saves the resumed result and calls the MappingCollector's emit again with a null value and this
 * object, returning whatever emit returns.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class PlayerLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public PlayerLoadContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, and the lower bits of label survive.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
