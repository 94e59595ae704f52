/*
 * Saves the suspended state of FlowStateCollector.emit; on resumption it records the incoming
 * value and calls emit again, passing itself so no new frame is created.
 */
package app.chapterlist;



import Hg.Continuation;
import Jg.ContinuationImpl;
import app.dispatch.FlowStateCollector;

public final class ChapterLoadContinuation extends ContinuationImpl {
    public final FlowStateCollector this$0;
    public Object result;
    public int label;

    public ChapterLoadContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
