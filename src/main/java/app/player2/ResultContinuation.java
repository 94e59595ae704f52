/*
 * Saves MappingCollector.emit's state across a suspension; on resumption it stores the value,
 * marks the label, and calls emit again with itself as continuation.
 */
package app.player2;



import Hg.Continuation;
import Jg.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class ResultContinuation extends ContinuationImpl {
    public final MappingCollector this$0;
    public Object result;
    public int label;

    public ResultContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
