/*
 * Continuation that lets NetworkSyncer.sync resume: on resumption it stores the delivered value
 * and calls sync again with itself.
 */
package app.consumption;

import coroutines.Continuation;

import continuations.ContinuationImpl;

public final class NetworkSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final NetworkSyncer syncer;

    public NetworkSyncContinuation(NetworkSyncer networkSyncer, Continuation continuation) {
        super(continuation);
        this.syncer = networkSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label on every resumption, before the call back into sync.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.sync(this);
    }
}
