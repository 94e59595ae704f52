/*
 * Kotlin coroutine continuation that carries the saved values, last result and resume label of
 * findBookByQuery for one AudioBookMediaSource.
 */
package app.audioplayer2;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchListContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public List L$2;
    public Object result;
    public int label;
    public final AudioBookMediaSource this$0;

    public FetchListContinuation(AudioBookMediaSource audioBookMediaSource, Continuation continuation) {
        super(continuation);
        this.this$0 = audioBookMediaSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // The query argument is null, so findBookByQuery is re-entered with only this object
        // carrying the state.
        return this.this$0.findBookByQuery(null, this);
    }
}
