/*
 * Keeps the suspended state of MappingCollector.emit: on resumption it records the incoming value
 * and calls emit again, passing itself as the continuation instead of a fresh one.
 */
package app.chapterlist;



import Hg.Continuation;
import Jg.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class ChapterDeleteContinuation extends ContinuationImpl {
    public final MappingCollector this$0;
    public Object result;
    public int label;

    public ChapterDeleteContinuation(MappingCollector mappingCollector, Continuation continuation) {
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
