/*
 * Continuation that re-enters NetworkSyncer.syncAll whenever the suspended call resumes, storing
 * the delivered value in result first.
 */
package app.api.category;

import app.consumption.NetworkSyncer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryGCallback extends ContinuationImpl {

    public Object result;
    public int label;
    public final NetworkSyncer syncer;

    public RepositoryGCallback(NetworkSyncer syncer, Continuation continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with MIN_VALUE marks the label without clearing its lower state bits.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.syncAll(this);
    }
}
