/*
 * Keeps a ResumableLambda's invoke suspended between steps. When resumed, it stores the result,
 * sets the top bit of stateFlags and calls invoke again with a null first argument and itself as
 * the continuation.
 */
package sync;

import app.bookheader.ResumableLambda;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class SeventhStepContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final ResumableLambda collector;

    public SeventhStepContinuation(ResumableLambda resumableLambda, Continuation continuation) {
        super(continuation);
        this.collector = resumableLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
