/*
 * Holds the suspended state of DownloadStore.firstStep. On resume it stores the result, sets the
 * top bit of stateFlags and calls firstStep again with itself as the continuation.
 */
package sync;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class FirstStepContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final DownloadStore store;

    public FirstStepContinuation(DownloadStore downloadStore, Continuation continuation) {
        super(continuation);
        this.store = downloadStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.store.firstStep(this);
    }
}
