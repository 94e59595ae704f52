/*
 * Holds the suspended state of DownloadStore.fourthStep. On resume it stores the result, sets the
 * top bit of stateFlags and re-enters fourthStep with a null first argument and itself as the
 * continuation.
 */
package sync;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class FourthStepContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final DownloadStore store;

    public FourthStepContinuation(DownloadStore downloadStore, Continuation continuation) {
        super(continuation);
        this.store = downloadStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.store.fourthStep(null, this);
    }
}
