/*
 * Keeps the result and resume label of a suspended ChapterFetcher.fetchChapters call; resuming
 * stores the value, flags the label's sign bit and calls fetchChapters again.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallState extends ContinuationImpl {

    public final ChapterFetcher owner;
    public Object result;
    public int label;

    public SuspendingCallState(ChapterFetcher chapterFetcher, Continuation continuation) {
        super(continuation);
        this.owner = chapterFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchChapters(null, this);
    }
}
