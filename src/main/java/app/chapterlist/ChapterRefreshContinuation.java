/*
 * Keeps MappingCollector.emit's suspended state; invokeSuspend records the resumed value, sets the
 * label's sign bit, and re-enters emit with this object as continuation.
 */
package app.chapterlist;



import Hg.Continuation;
import Jg.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class ChapterRefreshContinuation extends ContinuationImpl {
    public final MappingCollector this$0;
    public Object result;
    public int label;

    public ChapterRefreshContinuation(MappingCollector mappingCollector, Continuation continuation) {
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
