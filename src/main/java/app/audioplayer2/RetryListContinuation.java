/*
 * Continuation holding the suspended state of AudioBookMediaSource.boundService: a saved source,
 * an int slot, the last result and the resume label.
 */
package app.audioplayer2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryListContinuation extends ContinuationImpl {
    public AudioBookMediaSource L$0;
    public int I$0;
    public Object result;
    public int label;
    public final AudioBookMediaSource this$0;

    public RetryListContinuation(AudioBookMediaSource audioBookMediaSource, Continuation continuation) {
        super(continuation);
        this.this$0 = audioBookMediaSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters boundService with the owning source, 0 as its int argument and this object as
        // continuation.
        return AudioBookMediaSource.boundService(this.this$0, 0, this);
    }
}
