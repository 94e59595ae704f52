/*
 * Continuation that resumes a suspended call on a ResumableLambda: it stores the resumed result
 * and calls back into the owner's method a with itself.
 */
package app.bookheader;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;

    public Object result;

    public final ResumableLambda owner;

    public SyncContinuation(ResumableLambda resumableLambda, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = resumableLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering the owner and leaves its other bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
